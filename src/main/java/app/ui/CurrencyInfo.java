/*
 * Holds a fixed table of supported currencies, one semicolon-separated string each, and builds the
 * note and coin lists for one chosen code from it. The constructor scans the table for the first
 * entry that starts with the given code, then splits that entry into a symbol and two denomination
 * lists. getFlagResource and listSummaries look up drawables through the activity's resources,
 * using names built from the codes.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;

public final class CurrencyInfo
{
    /**
     * Set to the constructor's argument rather than read from the table; left null when no entry
     * matches.
     */
    public String code;
    /**
     * Second field of the matched entry, e.g. "kr" for DKK, NOK and SEK alike, so a symbol alone
     * does not identify a currency; null when nothing matches.
     */
    public String symbol;
    /**
     * Cast from the constructor's Context and used only for resource and package-name lookups.
     */
    public final Activity activity;
    /**
     * Built from the fourth field of the matched entry; null when nothing matches.
     */
    public DenominationList notes;
    /**
     * Built from the fifth field of the matched entry; null when nothing matches.
     */
    public DenominationList coins;

    // code;symbol;name;notes;coins with each denomination as type_value_label
    public static final String[] currencies = new String[]
	{
		"AUD;$;Australian Dollar;" +
            "N_5_$5," +
            "N_10_$10," +
            "N_20_$20," +
            "N_50_$50," +
            "N_100_$100;" +
		    "Y_0.05_5c," +
            "Y_0.1_10c," +
            "Y_0.2_20c," +
            "Y_0.5_50c," +
            "Y_1_$1," +
            "Y_2_$2",

        "BRL;R$;Brazilian Real;" +
            "N_2_R$2," +
            "N_5_R$5," +
            "N_10_R$10," +
   			"N_20_R$20," +
   			"N_50_R$50," +
   			"N_100_R$100," +
   			"N_200_R$200;" +
   			"Y_0.05_5^centavos," +
   			"Y_0.1_10^centavos," +
   			"Y_0.25_25^centavos," +
   			"Y_0.50_50^centavos," +
   			"Y_1_R$1^",
        
        "CAD;$;Canadian Dollar;" +
            "N_5_$5," +
            "N_10_$10," +
            "N_20_$20," +
            "N_50_$50," +
            "N_100_$100;" +
   			"Y_0.01_1¢," +
            "Y_0.05_5¢," +
            "Y_0.1_10¢," +
            "Y_0.25_25¢," +
            "Y_0.5_50¢," +
            "Y_1_$1," +
            "Y_2_$2",
        
        "CLP;$;Chilean Peso;" +
            "N_1000_1000^pesos," +
            "N_2000_2000^pesos," +
            "N_5000_5000^pesos," +
            "N_10000_10000^pesos," +
            "N_20000_20000^pesos;" +
            "Y_1_1^pesos," +
            "Y_10_10^pesos," +
            "Y_50_50^pesos," +
            "Y_100_100^pesos," +
            "Y_500_500^pesos",
		
		"CNY;¥;Chinese Yuan Renminbi;" +
		    "N_0.1_¥0.1," +
            "N_0.2_¥0.2," +
            "N_0.5_¥0.5," +
			"N_1_¥1," +
			"N_2_¥2," +
			"N_5_¥5," +
			"N_10_¥10," +
   			"N_20_¥20," +
   			"N_50_¥50," +
   			"N_100_¥100;" +
			"Y_0.01_¥0.01," +
            "Y_0.02_¥0.02," +
            "Y_0.05_¥0.05," +
            "Y_0.1_¥0.1," +
            "Y_0.5_¥0.5," +
            "Y_1_¥1",
		
		"CZK;Kč;Czech Koruna;" +
            "N_100_100^Kč," +
            "N_200_200^Kč," +
            "N_500_500^Kč," +
   			"N_1000_1000^Kč," +
   			"N_2000_2000^Kč," +
   			"N_5000_5000^Kč;" +
   			"Y_1_1^Kč," +
            "Y_2_2^Kč," +
            "Y_5_5^Kč," +
            "Y_10_10^Kč," +
            "Y_20_20^Kč," +
            "Y_50_50^Kč",
		
		"DKK;kr;Danish Krone;" +
            "N_50_50^kroner," +
            "N_100_100^kroner," +
            "N_200_200^kroner," +
            "N_500_500^kroner," +
            "N_1000_1000^kroner;" +
            "Y_0.5_50^øre," +
            "Y_1_1^kroner," +
            "Y_2_2^kroner," +
            "Y_5_5^kroner," +
            "Y_10_10^kroner," +
            "Y_20_20^kroner",
		
		"EUR;€;European Union Euro;" +
   			"N_5_€5," +
   			"N_10_€10," +
   			"N_20_€20," +
   			"N_50_€50," +
   			"N_100_€100," +
   			"N_200_€200," +
   			"N_500_€500;" +
   			"Y_0.01_1c," +
   			"Y_0.02_2c," +
   			"Y_0.05_5c," +
   			"Y_0.1_10c," +
   			"Y_0.2_20c," +
   			"Y_0.5_50c," +
   			"Y_1_€1," +
   			"Y_2_€2",
		
		"HKD;$;Hong Kong Dollar;" +
   			"N_10_$10," +
   			"N_20_$20," +
   			"N_50_$50," +
   			"N_100_$100," +
   			"N_500_$500," +
   			"N_1000_$1000;" +
   			"Y_0.1_10¢," +
   			"Y_0.2_20¢," +
   			"Y_0.5_50¢," +
   			"Y_1_$1," +
   			"Y_2_$2," +
   			"Y_5_$5," +
   			"Y_10_$10",
		
		"HUF;Ft;Hungarian Forint;" +
   			"N_500_500^forint," +
   			"N_1000_1000^forint," +
   			"N_2000_2000^forint," +
   			"N_5000_5000^forint," +
   			"N_10000_10000^forint," +
   			"N_20000_20000^forint;" +
   			"Y_5_5^forint," +
   			"Y_10_10^forint," +
   			"Y_20_20^forint," +
   			"Y_50_50^forint," +
   			"Y_100_100^forint," +
   			"Y_200_200^forint",
        
        "INR;₹;Indian Rupee;" +
            "N_5_₹5," +
            "N_10_₹10," +
            "N_20_₹20," +
            "N_50_₹50," +
            "N_100_₹100," +
            "N_200_₹200," +
            "N_500_₹500," +
            "N_1000_₹1000," +
   			"N_2000_₹2000;" +
   			"Y_0.5_50p," +
            "Y_1_₹1," +
            "Y_2_₹2," +
            "Y_5_₹5," +
            "Y_10_₹10",
        
        "IDR;Rp;Indonesian Rupiah;" +
            "N_1000_Rp^1000," +
            "N_2000_Rp^2000," +
            "N_5000_Rp^5000," +
            "N_10000_Rp^10000," +
            "N_20000_Rp^20000," +
            "N_50000_Rp^50000," +
            "N_100000_Rp^100000;" +
            "Y_50_Rp^50," +
            "Y_100_Rp^100," +
            "Y_200_Rp^200," +
            "Y_500_Rp^500," +
            "Y_1000_Rp^1000",
		
		"ILS;₪;Israeli Sheqel;" +
   			"N_20_20^new^sheqalim," +
   			"N_50_50^new^sheqalim," +
   			"N_100_100^new^sheqalim," +
   			"N_200_200^new^sheqalim;" +
   			"Y_0.1_10^agorot^," +
   			"Y_0.5_½^new^sheqalim," +
   			"Y_1_1^new^sheqalim," +
   			"Y_2_2^new^sheqalim," +
   			"Y_5_5^new^sheqalim," +
   			"Y_10_10^new^sheqalim",
		
		"JPY;¥;Japanese Yen;" +
   			"N_1000_¥1000," +
   			"N_2000_¥2000," +
            "N_5000_¥5000," +
   			"N_10000_¥10000;" +
   			"Y_1_¥1," +
   			"Y_5_¥5," +
   			"Y_10_¥10," +
   			"Y_50_¥50," +
   			"Y_100_¥100," +
   			"Y_500_¥500",
		
		"KRW;₩;Korean Won;" +
            "N_1000_₩1000," +
            "N_5000_₩5000," +
            "N_10000_₩10000," +
            "N_50000_₩50000;" +
            "Y_10_₩10," +
            "Y_50_₩50," +
            "Y_100_₩100," +
            "Y_500_₩500",
		
		"MYR;RM;Malaysian Ringgit;" +
   			"N_1_RM1," +
            "N_2_RM2," +
   			"N_5_RM5," +
   			"N_10_RM10," +
   			"N_50_RM50," +
   			"N_100_RM100;" +
   			"Y_0.01_1 sen," +
   			"Y_0.05_5 sen," +
   			"Y_0.1_10 sen," +
   			"Y_0.2_20 sen," +
   			"Y_0.5_50 sen," +
   			"Y_1_RM1",
		
		"MXN;$;Mexican Peso;" +
            "N_20_$20," +
            "N_50_$50," +
            "N_100_$100," +
            "N_200_$200," +
            "N_500_$500," +
   			"N_1000_$1000;" +
   			"Y_0.05_5¢," +
            "Y_0.1_10¢," +
            "Y_0.2_20¢," +
            "Y_0.5_50¢," +
            "Y_1_1$," +
            "Y_2_2$," +
            "Y_5_5$," +
   			"Y_10_ 10$," +
   			"Y_20_20$," +
   			"Y_50_50$," +
   			"Y_100_100$",
		
		"MMK;K;Myanmar Kyat;" +
            "N_0.5_50 pyas," +
            "N_1_K1," +
   			"N_5_K5," +
   			"N_10_K10," +
   			"N_20_K20," +
   			"N_50_K50," +
   			"N_100_K100," +
   			"N_200_K200," +
   			"N_500_K500," +
   			"N_1000_K1000," +
   			"N_5000_K5000;" +
   			"Y_0.01_1 pyas," +
            "Y_0.05_5 pyas," +
   			"Y_0.1_10 pyas," +
   			"Y_0.25_25 pyas," +
   			"Y_0.5_50 pyas," +
   			"Y_1_K1," +
   			"Y_5_K5," +
   			"Y_10_K10," +
   			"Y_50_K50," +
   			"Y_100_K100",
		
		"NZD;$;New Zealand Dollar;" +
   			"N_5_$5," +
   			"N_10_$10," +
   			"N_20_$20," +
   			"N_50_$50," +
   			"N_100_$100;" +
   			"Y_0.1_10c," +
   			"Y_0.2_20c," +
   			"Y_0.5_50c," +
   			"Y_1_$1," +
   			"Y_2_$2",
		
		"NOK;kr;Norwegian Krone;" +
   			"N_50_50," +
            "N_100_100," +
            "N_200_200," +
            "N_500_500," +
            "N_1000_1000 kr;" +
   			"Y_0.5_50 øre," +
   			"Y_1_1 kr," +
            "N_5_5 kr," +
   			"Y_10_10 kr," +
   			"Y_20_20 kr",

        "PKR;Rs;Pakistan Rupee;" +
            "N_5_5^rupees," +
            "N_10_10^rupees," +
            "N_20_20^rupees," +
            "N_50_50^rupees," +
   			"N_100_100^rupees," +
   			"N_500_500^rupees," +
   			"N_1000_1000^rupees," +
   			"N_5000_5000^rupees;" +
   			"Y_1_1^rupees," +
            "Y_2_2^rupees," +
   			"Y_5_5^rupees",
		
		"PHP;Piso;Philippine Peso;" +
            "N_5_5^piso," +
            "N_10_10^piso," +
            "N_20_20^piso," +
            "N_50_50^piso," +
            "N_100_100^piso," +
            "N_200_200^piso," +
            "N_500_500^piso," +
            "N_1000_1000^piso;" +
            "Y_0.01_1^sentimo," +
   			"Y_0.05_5^sentimo," +
   			"Y_0.1_10^sentimo," +
   			"Y_0.25_25^sentimo," +
   			"Y_1_1^piso," +
   			"Y_5_5^piso," +
   			"Y_10_10^piso",
        
        "PLN;zł;Polish Zloty;" +
            "N_10_10 zł," +
            "N_20_20 zł," +
            "N_50_50 zł," +
            "N_100_100 zł," +
   			"N_200_200 zł;" +
   			"Y_0.01_1 gr," +
            "Y_0.02_2 gr," +
            "Y_0.05_5 gr," +
            "Y_0.1_10 gr," +
            "Y_0.2_20 gr," +
            "Y_0.5_50 gr," +
            "Y_1_1 zł," +
   			"Y_2_2 zł," +
   			"Y_5_5 zł",
        
        "RON;lei;Romanian Leu;" +
            "N_1_1 leu," +
            "N_5_5 lei," +
            "N_10_10 lei," +
            "N_50_50 lei," +
            "N_100_100 lei," +
            "N_200_200 lei," +
            "N_500_500 lei;" +
            "Y_0.01_1^ban," +
            "Y_0.05_5^bani," +
            "Y_0.1_10^bani," +
            "Y_0.5_50^bani",
		
		"RUB;\u0420.;Russian Ruble;" +
   			"N_5_5^rubles," +
   			"N_10_10^rubles," +
   			"N_50_50^rubles," +
   			"N_100_100^rubles," +
   			"N_500_500^rubles," +
   			"N_1000_1000^rubles," +
   			"N_5000_5000^rubles;" +
   			"Y_0.01_1^kopeks," +
   			"Y_0.05_5^kopeks," +
   			"Y_0.1_10^kopeks," +
   			"Y_0.5_50^kopeks," +
   			"Y_1_1^rubles," +
   			"Y_2_2^rubles," +
   			"Y_5_5^rubles," +
   			"Y_10_10^rubles",
		
		"SAR;\ufdfc\u200e;Saudi Riyal;" +
   			"N_1_1^riyal," +
   			"N_5_5^riyal," +
   			"N_10_10^riyal," +
   			"N_50_50^riyal," +
   			"N_100_100^riyal," +
   			"N_500_500^riyal;" +
   			"Y_0.05_5^halala," +
   			"Y_0.1_10^halala," +
   			"Y_0.25_25^halala," +
   			"Y_0.5_50^halala," +
   			"Y_1_100^halala",
		
		"SGD;S$;Singapore Dollar;" +
   			"N_2_$2," +
   			"N_5_$5," +
   			"N_10_$10," +
   			"N_20_$20," +
   			"N_50_$50," +
   			"N_100_$100," +
   			"N_1000_$1000," +
   			"N_10000_$10000;" +
   			"Y_0.01_1^cents," +
   			"Y_0.05_5^cents," +
   			"Y_0.1_10^cents," +
   			"Y_0.2_20^cents," +
   			"Y_0.5_50^cents," +
   			"Y_1_$1^",
		
		"ZAR;R;South African Rand;" +
   			"N_10_R10," +
   			"N_20_R20," +
   			"N_50_R50," +
   			"N_100_R100," +
   			"N_200_R200;" +
   			"Y_0.05_5c," +
   			"Y_0.1_10c," +
            "Y_0.2_20c," +
            "Y_0.5_50c," +
            "Y_1_R1," +
            "Y_2_R2," +
            "Y_5_R5",
		
		"LKR;Rs;Sri Lanka Rupee;" +
   			"N_20_Rs.^20," +
   			"N_50_Rs.^50," +
   			"N_100_Rs.^100," +
   			"N_500_Rs.^500," +
   			"N_1000_Rs.^1000," +
   			"N_2000_Rs.^2000," +
   			"N_5000_Rs.^5000;" +
   			"Y_0.01_1^cents," +
   			"Y_0.02_2^cents," +
   			"Y_0.05_5^cents," +
   			"Y_0.1_10^cents," +
   			"Y_0.25_25^cents," +
   			"Y_0.5_50^cents," +
   			"Y_1_Rs.^1," +
   			"Y_2_Rs.^2," +
   			"Y_5_Rs.^5," +
   			"Y_10_Rs.^10",
		
		"SEK;kr;Swedish Krona;" +
			"N_20_20 kr," +
            "N_50_50 kr," +
			"N_100_100 kr," +
			"N_500_500 kr," +
			"N_1000_1000 kr;" +
            "Y_1_1 kr," +
            "Y_2_2 kr," +
			"Y_5_5 kr," +
			"Y_10_10 kr",
		
		"CHF;Francs;Swiss Franc;" +
			"N_10_10^francs," +
			"N_20_20^francs," +
			"N_50_50^francs," +
			"N_100_100^francs," +
			"N_200_200^francs," +
			"N_1000_1000^francs;" +
			"Y_0.05_5^centime," +
			"Y_0.1_10^centime," +
			"Y_0.2_20^centime," +
			"Y_0.5_½^francs," +
			"Y_1_1^francs," +
			"Y_2_2^francs," +
			"Y_5_5^francs",
		
		"TWD;$;Taiwan Dollar;" +
			"N_100_$100," +
			"N_200_$200," +
			"N_500_$500," +
			"N_1000_$1000," +
			"N_2000_$2000;" +
			"Y_1_$1," +
			"Y_5_$5," +
			"Y_10_$10," +
			"Y_20_$20," +
			"Y_50_$50",
		
		"THB;฿;Thai Baht;" +
			"N_20_฿20," +
            "N_50_฿50," +
			"N_100_฿100," +
			"N_500_฿500," +
			"N_1000_฿1000;" +
			"Y_0.01_1^satang," +
			"Y_0.05_5^satang," +
			"Y_0.1_10^satang," +
			"Y_0.25_25^satang," +
			"Y_0.5_50^satang," +
			"Y_1_฿1^," +
			"Y_2_฿2^," +
			"Y_5_฿5^," +
			"Y_10_฿10^",
		
		"TRY;TL;Turkish Lira;" +
			"N_5_5 TL," +
			"N_10_10 TL," +
			"N_20_20 TL," +
			"N_50_50 TL," +
			"N_100_100 TL," +
			"N_200_200 TL;" +
			"Y_0.01_1 Kr," +
			"Y_0.05_5 Kr," +
			"N_0.1_10 Kr," +
			"Y_0.25_25 Kr," +
			"Y_0.5_50 Kr," +
			"Y_1_1 TL",
		
		"AED;د.إ;UAE Dirham;" +
            "N_5_5^dirhams," +
            "N_10_10^dirhams," +
            "N_20_20^dirhams," +
            "N_50_50^dirhams," +
            "N_100_100^dirhams," +
            "N_200_200^dirhams," +
            "N_500_500^dirhams," +
            "N_1000_1000^dirhams;" +
   			"Y_0.01_1^fils," +
   			"Y_0.05_5^fils," +
   			"Y_0.1_10^fils," +
   			"Y_0.25_25^fils," +
   			"Y_0.5_50^fils," +
   			"Y_1_1^dirham",
		
		"GBP;£;UK Pound Sterling;" +
   			"N_1_£1," +
            "N_5_£5," +
            "N_10_£10," +
   			"N_20_£20," +
   			"N_50_£50," +
   			"N_100_£100;" +
   			"Y_0.01_1p," +
   			"Y_0.02_2p," +
   			"Y_0.05_5p," +
   			"Y_0.1_10p," +
   			"Y_0.2_20p," +
   			"Y_0.25_25p," +
   			"Y_0.5_50p," +
   			"Y_1_£1," +
   			"Y_2_£2," +
   			"Y_5_£5",
		
		"USD;$;United States Dollar;" +
   			"N_1_$1," +
   			"N_2_$2," +
   			"N_5_$5," +
   			"N_10_$10," +
   			"N_20_$20," +
   			"N_50_$50," +
   			"N_100_$100;" +
   			"Y_0.01_1¢," +
   			"Y_0.05_5¢," +
   			"Y_0.1_10¢," +
   			"Y_0.25_25¢," +
   			"Y_0.5_50¢," +
   			"Y_1_$1"
    };

    /**
     * Requires a Context that is an Activity; any other Context fails the cast with
     * ClassCastException before the table is scanned.
     */
    public CurrencyInfo(Context context, String currencyCode)
    {
        activity = (Activity) context;

        // Every three-letter code in the table is distinct, so a full code matches at most one
        // entry. The match is case-sensitive, so "usd" finds nothing and leaves every field except
        // activity null.
        for(String currency : currencies)
        {
            if(currency.startsWith(currencyCode))
            {
                // For example, the USD entry splits into five parts: "USD", "$", "United States
                // Dollar", the note list starting "N_1_$1", and the coin list starting
                // "Y_0.01_1¢". No symbol, name or label in the table contains a semicolon, so
                // these indexes hold for every entry.
                String[] parts = currency.split(";");

                // For a three-letter code this equals parts[0].
                code = currencyCode;
                symbol = parts[1];

                // Each list is handed over as its raw comma-separated string, e.g.
                // "N_5_$5,N_10_$10,...".
                notes = new DenominationList(parts[3]);
                coins = new DenominationList(parts[4]);

                // Ends the scan at the first match, so later entries cannot overwrite the fields.
                break;
            }
        }
    }

    public final int getFlagResource()
    {
        // Looks up a drawable named "flag_" plus the lowercased code, e.g. "flag_gbp" for GBP, in
        // the app's own package. Resources.getIdentifier returns 0 when no such drawable exists.
        // Needs a non-null code, which only a constructor call that found a matching entry
        // provides.
        return activity.getResources().getIdentifier("flag_" + code.toLowerCase(), "drawable", activity.getPackageName());
    }

    // each entry: code;small flag drawable id;symbol;name
    public final String[] listSummaries()
    {
        // Builds one summary per table entry, in table order, so index i here matches
        // currencies[i] and position i in any list built from this array. It reads the static
        // table, not the instance fields, so the result is the same whichever currency this
        // instance holds.
        String[] summaries = new String[currencies.length];

        for(int i = 0; i < currencies.length; i++)
        {
        	// Only the first three parts are used; the two denomination lists are split off but
        	// not read.
        	String[] parts = currencies[i].split(";");

        	// Joins the code, the id of a drawable named "small_" plus the lowercased code, the
        	// symbol and the name, e.g. "CHF;<id>;Francs;Swiss Franc". The id is 0 when the
        	// drawable is missing. Because the code comes first, the first three characters of
        	// each summary are the code.
        	summaries[i] = parts[0] + ";" + activity.getResources().getIdentifier("small_" + parts[0].toLowerCase(), "drawable", activity.getPackageName()) + ";" + parts[1] + ";" + parts[2];
        }

        return summaries;
    }
}
