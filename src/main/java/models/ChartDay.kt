package models

/** One date of MainGameChart (DateResultAdapter) with its entries in order. */
class ChartDay(val date: String, val entries: List<ChartEntry>)
