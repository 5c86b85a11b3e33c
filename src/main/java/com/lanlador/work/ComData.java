package com.lanlador.work;

/* this class contains the cities and categories to grasp
 */
public class ComData {
	/**
	 * The first entry is the plain city name. The second is the form used in Yelp queries, with
	 * spaces as "+". Indexes into this array are the startCity values in Architector.
	 */
	public static String[][] city = {  //the first str is the citY itself, and the second is used for yelp (special)
           {"London","London"}, {"Nottingham","Nottingham"}, {"Glasgow","Glasgow"}, {"Birmingham","Birmingham"}, {"Manchester","Manchester"}, {"Plymouth","Plymouth"}, {"Leeds","Leeds"}, {"Sheffield","Sheffield"},{"NewcastleuponTyne","Newcastle+upon+Tyne"},{"Wolverhampton","Wolverhampton"},{"Bradford","Bradford"},{"Edinburgh","Edinburgh"},{"Liverpool","Liverpool"},{"Leicester","Leicester"},{"KingstonuponHull","Kingston+upon+Hull"},{"StokeonTrent","Stoke-on-Trent"},{"Cardiff","Cardiff"},{"Coventry","Coventry"},{"Belfast","Belfast"},{"Bristol","Bristol"}
		};

	/**
	 * Each name is also a table name, with its reviews in name + "_review". Indexes into this
	 * array are the category numbers passed to Architector.
	 */
	public static String[] category = { "professional",
			"homeservices", "health", "shopping", "restaurants",
			"localservices", "food", "realestate", "beautysvc",
			"education", "auto", "eventservices", "hotelstravel",
			"financialservices", "active", "arts", "religiousorgs",
			"nightlife", "pets", "massmedia", "publicservicesgovt",
			"localflavor" };

	
}
