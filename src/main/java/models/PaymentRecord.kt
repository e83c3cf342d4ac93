package models

/**
 * One deposit request in FundAdd's history. status: "1" approved, "0" pending, "2" rejected;
 * autoApproved "1" when the server approved it by itself; note is the rejection remark.
 */
class PaymentRecord(
    @JvmField val refNo: String,
    @JvmField val amount: String,
    @JvmField val date: String,
    @JvmField val status: String,
    @JvmField val autoApproved: String,
    @JvmField val note: String
)
