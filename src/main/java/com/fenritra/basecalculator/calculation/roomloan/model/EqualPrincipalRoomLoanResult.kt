package com.fenritra.basecalculator.calculation.roomloan.model

/**
 * 等额本金结果
 */
class EqualPrincipalRoomLoanResult(roomLoanVo: RoomLoanVo, total: Double, interest: Double,
                                   /** 首月月供 */
                                   val firstMonthPayment: Double,
                                   /** 每月递减 */
                                   val monthlyDecrease: Double,
                                   months: Int) : RoomLoanResult(roomLoanVo, total, interest, months)
