/**
 * 一行数据点.
 */
class LineType {
    /**
     * Channel order O2, CO2, VOC differs from DBUF's CO2, O2, VOC.
     */
    double O2;      // O2 浓度
    double CO2;     // CO2 浓度
    double VOC;     // VOC 浓度
    int New;         // 是否新行
    int Empty;       // 是否空行
}
