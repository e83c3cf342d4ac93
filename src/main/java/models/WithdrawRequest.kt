package models

/**
 * One withdraw request as FundWithdraw builds it: number, amount, status code, payment text,
 * remark, date, receipt URL and the status text shown in the row.
 */
class WithdrawRequest(
    @JvmField val requestNumber: String,
    @JvmField val amount: String,
    @JvmField val status: String,
    @JvmField val paymentMethod: String,
    @JvmField val remark: String,
    @JvmField val date: String,
    @JvmField val receiptUrl: String,
    @JvmField val statusText: String
)
