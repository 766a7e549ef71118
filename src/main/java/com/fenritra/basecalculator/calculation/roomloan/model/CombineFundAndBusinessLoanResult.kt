package com.fenritra.basecalculator.calculation.roomloan.model

/**
 * 组合贷款结果：公积金部分与商业部分，两者用同一种还款方式
 */
class CombineFundAndBusinessLoanResult(val fundResult: RoomLoanResult, val businessResult: RoomLoanResult)
