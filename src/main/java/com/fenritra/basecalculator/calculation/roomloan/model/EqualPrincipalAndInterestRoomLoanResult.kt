package com.fenritra.basecalculator.calculation.roomloan.model

/**
 * 等额本息结果
 */
class EqualPrincipalAndInterestRoomLoanResult(roomLoanVo: RoomLoanVo, total: Double, interest: Double,
                                              /** 每月月供 */
                                              val monthlyPayment: Double,
                                              months: Int) : RoomLoanResult(roomLoanVo, total, interest, months)
