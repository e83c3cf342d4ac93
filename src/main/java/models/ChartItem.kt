package models

/** One game of ChartDraw's list (ChartAdapter): its name and the address of its chart. */
class ChartItem(@JvmField val gameName: String, @JvmField val webUrl: String)
