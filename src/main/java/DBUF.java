/**
 * 数据缓冲区 (循环缓冲区).
 *
 * 定义 37 个独立的循环缓冲区，每个缓冲区保存 CO2、O2、VOC 三个通道的数据.
 */
class DBUF {

    /**
     * Each buffer has TABLESIZE slots, and every index wraps from TABLESIZE - 1 back to 0 when it
     * moves past the end.
     */
    static final int TABLESIZE = 1500; // 循环缓冲区最大元素数

    // 缓冲区指针和数据
    static int[] BufPtrEmpty = new int[37];
    /**
     * Set to 1 in WriteBuf when the write index first wraps, together with BufPtrWasFull. Only
     * ReWriteBuf clears both.
     */
    static int[] BufPtrFull = new int[37];
    static int[] BufPtrInPtr = new int[37];
    static int[] BufPtrOutPtr = new int[37];
    static int[] BufPtrWasFull = new int[37];
    static int[][] CO2Buf = new int[37][TABLESIZE];
    static int[][] O2Buf = new int[37][TABLESIZE];
    static int[][] VOCBuf = new int[37][TABLESIZE];

    /**
     * 判断缓冲区是否为空.
     */
    static int EmptyBuf(int BufNo) {
        if (constant.debugoption > 0) {
            constant.logDebug("BufNo:" + BufNo);
        }
        if (constant.debugoption > 0) {
            constant.logDebug("BufPtrEmpty[BufNo]:" + BufPtrEmpty[BufNo]);
        }
        return BufPtrEmpty[BufNo];
    }

    /**
     * 重置缓冲区读取指针.
     */
    static void ResetBuf(int BufNo) {
        if (BufPtrFull[BufNo] == 1) {
            // After a wrap, the oldest sample sits just past the write index, so reading restarts
            // there. For example, InPtr 1499 gives 1500, which the next check wraps to 0.
            BufPtrOutPtr[BufNo] = BufPtrInPtr[BufNo] + 1;
        } else {
            BufPtrOutPtr[BufNo] = 0;
        }
        if (BufPtrOutPtr[BufNo] > TABLESIZE - 1) {
            BufPtrOutPtr[BufNo] = 0;
        }
    }

    /**
     * 重写缓冲区（清空数据，重置指针）.
     */
    static void ReWriteBuf(int BufNo) {
        BufPtrInPtr[BufNo] = 0;
        BufPtrOutPtr[BufNo] = 0;
        BufPtrFull[BufNo] = 0;
        BufPtrEmpty[BufNo] = 1;
        BufPtrWasFull[BufNo] = 0;
    }

    /**
     * 向缓冲区写入三个通道数据.
     */
    static void WriteBuf(int BufNo, int CO2, int O2, int VOC) {
        // Once anything has been written, EmptyBuf reports 0 until the next ReWriteBuf, even if
        // every sample has been read.
        BufPtrEmpty[BufNo] = 0;
        CO2Buf[BufNo][BufPtrInPtr[BufNo]] = CO2;
        O2Buf[BufNo][BufPtrInPtr[BufNo]] = O2;
        VOCBuf[BufNo][BufPtrInPtr[BufNo]] = VOC;
        BufPtrInPtr[BufNo]++;

        if (BufPtrInPtr[BufNo] > TABLESIZE - 1) {
            BufPtrInPtr[BufNo] = 0;
            BufPtrFull[BufNo] = 1;
            BufPtrWasFull[BufNo] = 1;
        }
        // Equal indexes mean "nothing to read" in Error_ReadBuf. So when the writer catches the
        // reader, the read index is pushed ahead and the oldest unread sample is dropped. At most
        // TABLESIZE - 1 samples are readable.
        if (BufPtrInPtr[BufNo] == BufPtrOutPtr[BufNo]) {
            BufPtrOutPtr[BufNo]++;
        }
        if (BufPtrOutPtr[BufNo] > TABLESIZE - 1) {
            BufPtrOutPtr[BufNo] = 0;
        }
    }

    /**
     * 判断缓冲区是否已满.
     */
    static int FullBuf(int BufNo) {
        if (BufPtrEmpty[BufNo] == 1) {
            return 0;
        }
        // The buffer is full when the write index is one slot behind the read index, counted
        // circularly. For example, OutPtr 0 with InPtr 1499, or OutPtr 5 with InPtr 4.
        boolean cond1 = (BufPtrOutPtr[BufNo] == 0) && (BufPtrInPtr[BufNo] == TABLESIZE - 1);
        boolean cond2 = (BufPtrOutPtr[BufNo] - BufPtrInPtr[BufNo]) == 1;
        if (cond1 | cond2) {
            return 1;
        }
        return 0;
    }

    /**
     * 读取缓冲区中的三个通道数据.
     * 缓冲区无数据可读时返回 1，否则返回 0.
     */
    static int Error_ReadBuf(int BufNo, int[] Y) {
        int Result;
        // When there is nothing to read, Y is left untouched and the read index does not move.
        if (BufPtrOutPtr[BufNo] == BufPtrInPtr[BufNo]) {
            Result = 1;
        } else {
            Result = 0;
            Y[0] = CO2Buf[BufNo][BufPtrOutPtr[BufNo]];
            Y[1] = O2Buf[BufNo][BufPtrOutPtr[BufNo]];
            Y[2] = VOCBuf[BufNo][BufPtrOutPtr[BufNo]];
            BufPtrOutPtr[BufNo]++;
            if (BufPtrOutPtr[BufNo] > TABLESIZE - 1) {
                BufPtrOutPtr[BufNo] = 0;
            }
        }
        return Result;
    }

    static void DisposeMemory() {
        // No memory buffers to dispose in Java.
    }

    /**
     * 创建显示用缓冲区.
     * 初始化全部 37 个缓冲区.
     */
    static void CreateDispBuffer() {
        // The 37 indexes 0..36 match the length of every pointer and data array.
        for (int I = 0; I <= 36; I++) {
            ReWriteBuf(I);
        }
        SUPPARM.DispBufferCreated = 1;
    }
}
