/**
 * 标定计算工具类.
 */
class CalRout {

    // 校正系数
    static final double MulH2OT = 0.05;
    static final double MulCO2A = 1.0;
    static final double MulCO2T = 1.0;
    static final double MulO2A = 2.0;
    static final double MulH2OA = 1.0;
    static final double MulCHXA = 0.5;
    static final double MulCHXZ = 0.2;

    static double PO2;
    static double PH2O;
    static double PCO2;
    static double PCHX;
    static double H2OFact;
    static double PO2Ref;
    static double VO2Ref;
    static double VO2;
    static double VCO2;
    static double VH2O;
    static double VCHX;
    static double TK;
    static double PK;
    static double MCC;
    static double DNYC0;
    static double DNYN0;
    static double TKT0;
    static double PKP0;
    static double CHXFS;

    // 校正求解用矩阵
    static double[][] MA1 = new double[3][3];
    static double[][] MA2 = new double[3][3];
    static double[] RES1 = new double[3];
    static double[] RES2 = new double[3];

    // 各标定点已使用的值 (下标 1..3)
    static double[] AB_Used = new double[4];
    static double[] TR_Used = new double[4];
    static double[] TK_Used = new double[4];
    static double[] PK_Used = new double[4];

    // ==================== 函数 ====================

    static double AX(double PCO2, double[] CO2Poly0, double[] CO2Poly1, double[] CO2Poly2) {
        double Result;
        Result = (CO2Poly0[0] * PCO2) / (0.1 + CO2Poly1[0] * Math.sqrt(PCO2) + CO2Poly2[0] * PCO2);
        return Result;
    }

    static double TX(double PCO2, double[] TxPoly0, double[] TxPoly1) {
        double Result;
        // The scalar TX overload below uses the same formula; change both together.
        Result = 0.03 / (0.1 + TxPoly0[0] * Math.sqrt(PCO2) + TxPoly1[0] * PCO2);
        return Result;
    }

    static double AXTX(double PCO2, double[] CO2Poly0, double[] CO2Poly1, double[] CO2Poly2,
                       double[] TxPoly0, double[] TxPoly1) {
        double Result;
        Result = 0.1 * AX(PCO2, CO2Poly0, CO2Poly1, CO2Poly2) / TX(PCO2, TxPoly0, TxPoly1);
        return Result;
    }

    static double DX_DAT(double PCO2, double[] CO2Poly0, double[] CO2Poly1, double[] CO2Poly2,
                         double[] TxPoly0, double[] TxPoly1) {
        double Result;
        // A forward difference with a 0.1% step gives the inverse slope dP/dAXTX. For AXTX = k*P
        // it returns 0.001P/(0.001kP) = 1/k. Equal values at both points divide by zero.
        Result = 0.001 * PCO2 / (AXTX(1.001 * PCO2, CO2Poly0, CO2Poly1, CO2Poly2, TxPoly0, TxPoly1) -
                AXTX(PCO2, CO2Poly0, CO2Poly1, CO2Poly2, TxPoly0, TxPoly1));
        return Result;
    }

    /**
     * 高斯消元法求解 3x3 线性方程组.
     */
    static void SOLVE(double[][] MA, double[] RES) {
        // Works in place: MA is left upper-triangular and RES ends as the solution. Rows are never
        // swapped, so a zero MA[j][i] or diagonal entry yields Infinity or NaN rather than an
        // exception.
        int i, j, K;
        double X;

        for (i = 0; i <= 1; i++) {
            for (j = i + 1; j <= 2; j++) {
                X = MA[i][i] / MA[j][i];
                for (K = i; K <= 2; K++) {
                    MA[j][K] = X * MA[j][K] - MA[i][K];
                }
                RES[j] = X * RES[j] - RES[i];
            }
        }

        RES[2] = RES[2] / MA[2][2];
        for (i = 1; i >= 0; i--) {
            for (j = 2; j >= i + 1; j--) {
                RES[i] = RES[i] - RES[j] * MA[i][j];
            }
            RES[i] = RES[i] / MA[i][i];
        }
    }

    /**
     * 三点标定计算.
     * 前两个点只记录方程行，第三个点时求解并输出系数，否则输出 -2.0.
     *
     * @param AB         第一组方程的测量值
     * @param TR         第二组方程的测量值
     * @param RES        CO2 分压换算系数
     * @param CO2T       未使用
     * @param CO2Poly0   (var) 第一组方程解 0
     * @param CO2Poly1   (var) 第一组方程解 1
     * @param CO2Poly2   (var) 第一组方程解 2
     * @param TxPoly0    (var) 第二组方程解 0
     * @param TxPoly1    (var) 第二组方程解 1
     * @param TxPoly2    (var) 第二组方程解 2
     * @param SensNo     标定点索引 1..3
     */
    static void Make3PktCalibrGlobal(double AB, double TR, double RES, double CO2T,
                                     double[] CO2Poly0, double[] CO2Poly1, double[] CO2Poly2,
                                     double[] TxPoly0, double[] TxPoly1, double[] TxPoly2,
                                     double[] a, double[] b, double[] p, double[] intc, int SensNo) {
        // SensNo must be 1..3. The *_Used arrays use indices 1..3 and the matrix rows use
        // SensNo-1, so any other value throws. Rows persist in the static MA1/MA2 between calls,
        // and SOLVE overwrites them, so each calibration must supply all three points with point 3
        // last.
        double MAYN0;

        AB_Used[SensNo] = AB;
        TR_Used[SensNo] = TR;
        TK_Used[SensNo] = TK;
        PK_Used[SensNo] = PK;

        // 经温度和 MCC 修正的 CO2 分压
        MAYN0 = PCO2 * (RES / TK) / (1 + MCC * TKT0);

        // 第一组方程的第 SensNo 行
        RES1[SensNo - 1] = -AB * 0.1;
        MA1[SensNo - 1][2] = -MAYN0;
        MA1[SensNo - 1][1] = MAYN0 * AB;
        MA1[SensNo - 1][0] = AB * Math.sqrt(MAYN0);

        // 第二组方程的第 SensNo 行
        RES2[SensNo - 1] = -TR * 0.1;
        MA2[SensNo - 1][2] = -0.03;
        MA2[SensNo - 1][1] = TR * MAYN0;
        MA2[SensNo - 1][0] = TR * Math.sqrt(MAYN0);

        if (SensNo == 3) {
            SOLVE(MA1, RES1);
            SOLVE(MA2, RES2);

            CO2Poly0[0] = RES1[0];
            CO2Poly1[0] = RES1[1];
            CO2Poly2[0] = RES1[2];

            TxPoly0[0] = RES2[0];
            TxPoly1[0] = RES2[1];
            TxPoly2[0] = RES2[2];
            a[0] = 0.1 + Math.sqrt(0.75) * CO2Poly0[0] + 0.75 * CO2Poly1[0];

            b[0] = ((DX_DAT(0.01, a, CO2Poly0, CO2Poly1, TxPoly0, TxPoly1) * 0.51) -
                    (DX_DAT(1.0, a, CO2Poly0, CO2Poly1, TxPoly0, TxPoly1) * 1.5)) / (-0.99);
            p[0] = ((DX_DAT(0.01, a, CO2Poly0, CO2Poly1, TxPoly0, TxPoly1) * 0.51) - (b[0] * 0.01));
            // Divide only after p has used the unscaled b; moving this line up changes p.
            b[0] = b[0] / 5.0;
            p[0] = p[0] / 5;

            intc[0] = TX(0.3750093752343809, TxPoly0, TxPoly1) / (TX(0.15000375009375233, TxPoly0, TxPoly1)
                    - TX(0.7500187504687618, TxPoly0, TxPoly1)) * 0.2871;
        } else {
            // A value of -2.0 in every output marks that this call only recorded a row and solved
            // nothing.
            CO2Poly0[0] = -2.0;
            CO2Poly1[0] = -2.0;
            CO2Poly2[0] = -2.0;

            TxPoly0[0] = -2.0;
            TxPoly1[0] = -2.0;
            TxPoly2[0] = -2.0;

            a[0] = -2.0;
            b[0] = -2.0;
            p[0] = -2.0;
            intc[0] = -2.0;
        }
    }

    /**
     * 转换原始输入数据到标准单位.
     */
    static void ConvertToInpRaw(double[] T, double[] P) {
        // 温度还原
        T[0] = T[0] * 512 - 273;
        // 压力还原
        P[0] = P[0] * 1013 / 0.75;
    }

    /**
     * 根据传入测量值定义环境参数.
     *
     * @param CHXFS0 CHX 量程系数
     * @param T0     零点处温度值
     * @param P0     零点处压力值
     * @param T      当前环境温度
     * @param P      当前环境大气压
     * @param H2O    水蒸汽浓度
     * @param CO2    二氧化碳浓度
     * @param O2     氧气浓度
     * @param CHX    CHX 浓度
     * @param MCC0   MCC 多项式常数项
     * @param MCC1   MCC 多项式一次项系数
     * @param MCC2   MCC 多项式二次项系数
     */
    static void ConvertDataTo77C25(double CHXFS0, double T0, double P0,
                                   double T, double P, double H2O, double CO2, double O2, double CHX,
                                   double MCC0, double MCC1, double MCC2) {
        // Sets the shared state that every other routine here reads, so call it again whenever T,
        // P or a gas value changes. ConvertToInpRaw undoes TK and PK: T = 20 gives TK ≈ 0.5723,
        // and P = 1013 gives PK = 0.75. P = 0 makes PK zero and the divisions below Infinity or
        // NaN.
        CHXFS = CHXFS0 * 160;
        TK = (T + 273) / 512;
        PK = P * 0.75 / 1013;

        PH2O = H2O * PK / 5;
        // Since PH2O = H2O*PK/5, this equals 1 - H2O/100; H2O = 2 gives 0.98.
        H2OFact = 1 - (PH2O * 5 / 100 / PK);

        PCO2 = CO2 * (PK / 10 * H2OFact);
        PO2 = O2 * (PK / 100 * H2OFact);
        PCHX = CHX * (PK / CHXFS * H2OFact);

        // PK cancels out, so VH2O = 0.15*H2O and VCO2 = 0.075*CO2*H2OFact.
        VH2O = 0.75 * PH2O / PK;
        VCO2 = 0.75 * PCO2 / PK;
        VO2 = 0.75 * PO2 / PK;
        VCHX = 0.75 * PCHX / PK;

        // T0 and P0 are subtracted from the scaled TK and PK, so they must be on the same scales.
        TKT0 = (TK - T0) * 10;
        PKP0 = (PK - P0) * 2;
        MCC = MCC0 + MCC1 * TKT0 + MCC2 * Math.pow(TKT0, 2);

        PO2Ref = 0.2066 * PK;
        VO2Ref = 20.66;
    }

    /**
     * 计算CO2多项式系数.
     *
     * @param DNY  输入值，减去 2347.4 后存入 DNYC0
     * @param a    (var) 返回值
     * @param a1   (var) 返回值
     * @param b    (var) 返回值
     * @param b1   (var) 返回值
     * @param b2   (var) 返回值
     * @param c    (var) 返回值
     * @param c1   (var) 返回值
     * @param c2   (var) 返回值
     */
    static void Calculate_CO2_Poly_Coef(double DNY, double[] a, double[] a1, double[] b, double[] b1,
                                        double[] b2, double[] c, double[] c1, double[] c2) {
        // DNY = 2347.4 gives DNYC0 = 0, and every polynomial is then evaluated at 7.8. Each inner
        // constant is half the linear coefficient, so a1, b1 and c1 equal -6.67 times the slope of
        // a, b and c. b2 and c2 do not depend on DNY.
        DNYC0 = DNY - 2347.4;
        a[0] = 0.25 + -0.01662 * (DNYC0 + 7.8) + -0.000573 * Math.pow(DNYC0 + 7.8, 2);
        a1[0] = -13.34 * (-0.00831 + -0.000573 * (DNYC0 + 7.8));
        b[0] = 0.25 + -0.00492 * (DNYC0 + 7.8) + 0.000113 * Math.pow(DNYC0 + 7.8, 2);
        b1[0] = -13.34 * (-0.00246 + 0.000113 * (DNYC0 + 7.8));
        b2[0] = Math.pow(13.34, 2) * 0.000113 / 3;
        c[0] = 0.00218 + -0.00576 * (DNYC0 + 7.8) + -0.000337 * Math.pow(DNYC0 + 7.8, 2);
        c1[0] = -13.34 * (-0.00288 + -0.000337 * (DNYC0 + 7.8));
        c2[0] = Math.pow(13.34, 2) * -0.000337 / 3;
    }

    /**
     * 以标量系数计算 TX 值.
     *
     * @param PCO2     CO2 分压
     * @param TxPoly0   TX 函数系数A
     * @param TxPoly1   TX 函数系数B
     * @return TX 值
     */
    static double TX(double PCO2, double TxPoly0, double TxPoly1) {
        double Result;
        Result = 0.03 / (0.1 + TxPoly0 * Math.sqrt(PCO2) + TxPoly1 * PCO2);
        return Result;
    }

    static double Find_CO2T_Test_Value(double TxPoly0, double TxPoly1) {
        double Result;
        // Uses the same corrected pressure as MAYN0 in Make3PktCalibrGlobal, with RES fixed at
        // 0.55273.
        Result = TX(PCO2 * (0.55273 / TK) / (1 + MCC * TKT0), TxPoly0, TxPoly1);
        return Result;
    }

    /**
     * 确定CO2、H2O零断面.
     *
     * @param CO2Z0  (var) 修正CO2零点
     * @param H2OZ0  (var) 修正H2O零点
     * @param vco20  CO2零断面原始测量电压
     * @param vh2o0  H2O零断面原始测量电压
     */
    static void Zero_Calibration(double vco20, double vh2o0, double[] CO2Z0, double[] H2OZ0) {
        // The divisors reach zero at TKT0 ≈ 2.857 for the 0.35 factor and at 2.5 for the 0.4
        // factor.
        CO2Z0[0] = vco20 / (1 - 0.35 * TKT0);
        H2OZ0[0] = vh2o0 / (1 - 0.4 * TKT0);
    }

    /**
     * CHX零断面确定.
     *
     * @param CHXZ      (var) 零点修正值
     * @param VCHX0     CHX零断面测量值
     */
    static void Zero_CHX_Calibration(double VCHX0, double[] CHXZ) {
        CHXZ[0] = VCHX0 / (1 - 0.35 * TKT0);
    }

    /**
     * CHX零断面跟随校正.
     *
     * @param CHXZ          (var) 修正CHX零断面值
     * @param VCHX0         CHX当前状态测量值
     * @param CO2Z0         CO2 干扰系数
     * @param H2OZ0         H2O 干扰系数
     */
    static void Zero_CHX_Atm_Calibration(double VCHX0, double CO2Z0, double H2OZ0, double[] CHXZ) {
        CHXZ[0] = (VCHX0 - CO2Z0 * (PCO2 - 0.6 * Math.pow(PCO2, 2)) - H2OZ0 * PH2O)
                / ((1 - 0.35 * TKT0) * (1 + 0.1 * VO2));
    }

    /**
     * H2O零断面确定.
     *
     * @param H2OZ          (var) 返回H2O零断面确定
     * @param VH2O0         H2O零位电压
     */
    static void Zero_H2O_Calibration(double VH2O0, double[] H2OZ) {
        // For the same input, this is half the H2OZ0 that Zero_Calibration gives.
        H2OZ[0] = VH2O0 / (1 - 0.4 * TKT0) / 2;
    }

    /**
     * CO2干扰补偿温漂与零断面值确定.
     *
     * @param VO2Z0         O2 测量值
     * @param CZ            O2 零断面值
     * @param O2Z           (var) 修正后O2值
     * @param VCZ0          CO2 测量值
     * @param CO2Z0         CO2 零断面值
     * @param CZ2           (var) 修正后CO2值
     */
    static void Zero_CO2_Interferens_Temp(double VO2Z0, double CZ, double[] O2Z, double VCZ0, double CO2Z0, double[] CZ2) {
        O2Z[0] = VO2Z0 - CZ * (1 - 0.35 * TKT0);
        CZ2[0] = VCZ0 - 2 * CO2Z0 * (1 - 0.4 * TKT0);
    }

    /**
     * CO2干扰系数确定.
     *
     * @param VO20          标定过程O2测量值
     * @param O2Z           O2零断面值 (按温度修正)
     * @param O2Z2          O2 偏移值
     * @param VCO20         标定过程CO2测量值
     * @param CO2Z0         CO2零断面值 (按温度修正)
     * @param CO2Z          CO2 偏移值
     * @param KO            (var) 第一个干扰系数
     * @param K0            (var) 第二个干扰系数
     */
    static void Zero_CO2_Interferens_Calibration(double VO20, double O2Z, double O2Z2, double VCO20,
                                                 double CO2Z0, double CO2Z, double[] KO, double[] K0) {
        // The divisors vanish at PCO2 = 0, at about 1.667 for KO, and at 1.25 for K0.
        KO[0] = (VO20 - O2Z2 - O2Z * (1 - 0.35 * TKT0)) / (PCO2 - 0.6 * Math.pow(PCO2, 2));
        K0[0] = (VCO20 - CO2Z - 2 * CO2Z0 * (1 - 0.4 * TKT0)) / (PCO2 - 0.8 * Math.pow(PCO2, 2)) / 2;
    }

    /**
     * H2O对CHX干扰系数确定.
     *
     * @param KCHX          (var) 计算H2O对CHX的干扰补偿系数值
     * @param VCHX0         标定过程CHX测量值
     * @param CHXZ0         标定过程CHX零断面值
     */
    static void H2O_Interferens_CHX_Calibration(double VCHX0, double CHXZ0, double[] KCHX) {
        // PH2O is zero when H2O was 0 in ConvertDataTo77C25, and then this divides by zero.
        KCHX[0] = (VCHX0 - CHXZ0 * (1 - 0.35 * TKT0)) / PH2O;
    }
}
