package com.fenritra.basecalculator.calculation.roomloan.model

/**
 * 房贷计算结果基类
 */
abstract class RoomLoanResult(val roomLoanVo: RoomLoanVo,
                              /** 还款总额 */
                              val total: Double,
                              /** 支付利息 */
                              val interest: Double,
                              /** 还款月数 */
                              val months: Int)
