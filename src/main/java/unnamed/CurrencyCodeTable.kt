/*
 * Keeps two lookup tables in a singleton: a list of sixteen currency codes and a map from
 * three-letter currency codes to drawable resource IDs. Both are filled once in the init block,
 * when the object is first accessed. Every code in the list also has a map entry, so a caller can
 * test a code against the list and still find its image.
 */
package unnamed

object CurrencyCodeTable {
    /**
     * Built from the codes array. Its declared type is a mutable ArrayList, so any code holding
     * the object can add or remove entries, and every other reader sees the change.
     */
    val obsoleteCurrencyCodes: ArrayList<String>
    /**
     * Keys are upper-case codes and lookups are case-sensitive, so a lower-case code, or one not
     * listed, gives null from get.
     */
    val currencyCodeMap: HashMap<String, Int>

    init {
        val codes = arrayOf("VEB", "ZWD", "ATS", "BEF", "DEM", "FIM", "KZT", "NLG", "LVL", "PTE", "TRY", "ESP", "GRD", "ITL", "IEP", "EGP")
        obsoleteCurrencyCodes = arrayListOf(*codes)

        // Copies the read-only mapOf result into a HashMap, and a duplicated key among the pairs
        // would keep only its last value. TRY points to icon_try because try is a reserved word in
        // Java and cannot be a resource name.
        currencyCodeMap = HashMap(mapOf(
            "CNY" to R.drawable.cny, "USD" to R.drawable.usd,
            "JPY" to R.drawable.jpy, "EUR" to R.drawable.eur,
            "GBP" to R.drawable.gbp, "KRW" to R.drawable.krw,
            "HKD" to R.drawable.hkd, "AUD" to R.drawable.aud,
            "CAD" to R.drawable.cad, "DZD" to R.drawable.dzd,
            "ARS" to R.drawable.ars, "IEP" to R.drawable.iep,
            "EGP" to R.drawable.egp, "AED" to R.drawable.aed,
            "OMR" to R.drawable.omr, "ATS" to R.drawable.ats,
            "MOP" to R.drawable.mop, "BMD" to R.drawable.bmd,
            "PKR" to R.drawable.pkr, "PYG" to R.drawable.pyg,
            "BHD" to R.drawable.bhd, "PAB" to R.drawable.pab,
            "BGN" to R.drawable.bgn, "BRL" to R.drawable.brl,
            "BEF" to R.drawable.bef, "ISK" to R.drawable.isk,
            "BWP" to R.drawable.bwp, "PLN" to R.drawable.pln,
            "BOB" to R.drawable.bob, "DKK" to R.drawable.dkk,
            "DEM" to R.drawable.dem, "FRF" to R.drawable.frf,
            "PHP" to R.drawable.php, "FIM" to R.drawable.fim,
            "COP" to R.drawable.cop, "CUP" to R.drawable.cup,
            "KZT" to R.drawable.kzt, "NLG" to R.drawable.nlg,
            "GHC" to R.drawable.ghc, "CZK" to R.drawable.czk,
            "ZWD" to R.drawable.zwd, "QAR" to R.drawable.qar,
            "HRK" to R.drawable.hrk, "KES" to R.drawable.kes,
            "KWD" to R.drawable.kwd, "LAK" to R.drawable.lak,
            "LVL" to R.drawable.lvl, "LBP" to R.drawable.lbp,
            "MYR" to R.drawable.myr, "LTL" to R.drawable.ltl,
            "RUB" to R.drawable.rub, "RON" to R.drawable.ron,
            "MUR" to R.drawable.mur, "MNT" to R.drawable.mnt,
            "BDT" to R.drawable.bdt, "BUK" to R.drawable.buk,
            "PEN" to R.drawable.pen, "MAD" to R.drawable.mad,
            "MXN" to R.drawable.mxn, "ZAR" to R.drawable.zar,
            "NOK" to R.drawable.nok, "PTE" to R.drawable.pte,
            "SEK" to R.drawable.sek, "CHF" to R.drawable.chf,
            "SAR" to R.drawable.sar, "LKR" to R.drawable.lkr,
            "SOS" to R.drawable.sos, "THB" to R.drawable.thb,
            "TZS" to R.drawable.tzs, "TRY" to R.drawable.icon_try,
            "TND" to R.drawable.tnd, "GTQ" to R.drawable.gtq,
            "VEB" to R.drawable.veb, "UYU" to R.drawable.uyu,
            "ESP" to R.drawable.esp, "GRD" to R.drawable.grd,
            "SGD" to R.drawable.sgd, "TWD" to R.drawable.twd,
            "NZD" to R.drawable.nzd, "HUF" to R.drawable.huf,
            "JMD" to R.drawable.jmd, "ITL" to R.drawable.itl,
            "INR" to R.drawable.inr, "IDR" to R.drawable.idr,
            "ILS" to R.drawable.ils, "JOD" to R.drawable.jod,
            "VND" to R.drawable.vnd, "CLP" to R.drawable.clp,
            "BYR" to R.drawable.byr
        ))
    }
}
