package models

/**
 * One lottery row of LotteryActivity (LotteryAdapter). status is the betting status of the answer
 * ("0" shuts every lottery); type is the lottery's own open status ("1" open, else closed).
 */
class LotteryItem(
    val id: String,
    val name: String,
    val image: String,
    val amount: String,
    val openTime: String,
    val closeTime: String,
    val result: String,
    val fPamt: String,
    val sPamt: String,
    val lrPamt: String,
    val status: String,
    val type: String
)
