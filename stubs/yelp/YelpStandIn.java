/*
 * A stand-in for the Yelp web site, which can't be reached here; it is not Yelp's code.
 * It answers the crawler's requests, made through the JVM's proxy properties
 * (-Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=PORT), with pages built from the
 * businesses in yelp.tsv beside it:
 *   http://www.yelp.co.uk/search?find_loc=LOC[&cflt=CATEGORY]&start=N  ten results from N
 *   http://www.yelp.com/biz/ID                                        a business page, or 404
 * Start it from the project's root: java stubs/yelp/YelpStandIn.java PORT
 */
package yelp;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public class YelpStandIn {
	/** the columns of yelp.tsv, one business a line; the reviews are split by | */
	static final int LOC = 0, CATEGORY = 1, ID = 2, NAME = 3, STREET = 4, CITY = 5, REGION = 6,
			ZIP = 7, PHONE = 8, PARK = 9, LONGITUDE = 10, LATITUDE = 11, HOURS = 12, PRICE = 13,
			CATEGORIES = 14, WEBSITE = 15, REVIEWS = 16;

	static ArrayList businesses = new ArrayList();

	public static HttpServer start(int port) throws IOException {
		for (Object line : Files.readAllLines(Paths.get("stubs/yelp/yelp.tsv")))
			businesses.add(line.toString().split("\t"));
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", YelpStandIn::answer);
		server.start();
		return server;
	}

	static void answer(HttpExchange exchange) throws IOException {
		URI uri = exchange.getRequestURI();
		String page = null;
		if ("www.yelp.co.uk".equals(uri.getHost()) && "/search".equals(uri.getPath()))
			page = searchPage(uri.getRawQuery());
		else if ("www.yelp.com".equals(uri.getHost()) && uri.getPath().startsWith("/biz/"))
			page = businessPage(uri.getPath().substring(5));
		byte[] body = (page == null ? "<html><body>not found</body></html>" : page).getBytes("UTF-8");
		exchange.getResponseHeaders().set("Content-Type", "text/html; charset=UTF-8");
		exchange.sendResponseHeaders(page == null ? 404 : 200, body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}

	/** the results of a location (and category), ten from start; none past the end */
	static String searchPage(String query) {
		HashMap params = new HashMap();
		for (String pair : String.valueOf(query).split("&")) {
			String[] kv = pair.split("=", 2);
			params.put(kv[0], kv.length > 1 ? kv[1] : "");
		}
		Object category = params.get("cflt");
		int start = params.containsKey("start") ? Integer.parseInt(params.get("start").toString()) : 0;
		ArrayList found = new ArrayList();
		for (Object o : businesses) {
			String[] b = (String[]) o;
			if (b[LOC].equals(params.get("find_loc")) && (category == null || b[CATEGORY].equals(category)))
				found.add(b);
		}
		StringBuffer page = new StringBuffer("<html>\n<head><title>Search - Yelp</title></head>\n<body>\n");
		for (int i = start; i < found.size() && i < start + 10; i++) {
			String[] b = (String[]) found.get(i);
			page.append("<div class=\"businessresult clearfix\">\n<div class=\"leftcol\">\n<h4 class=\"itemheading\">\n")
					.append("<a id=\"bizTitleLink").append(i).append("\" href=\"/biz/").append(b[ID]).append("\">\n")
					.append(i + 1).append(". ").append(escape(b[NAME])).append("</a>\n</h4>\n</div>\n</div>\n");
		}
		return page.append("</body>\n</html>\n").toString();
	}

	/** the page of one business, null for an unknown id */
	static String businessPage(String id) {
		for (Object o : businesses) {
			String[] b = (String[]) o;
			if (!b[ID].equals(id))
				continue;
			StringBuffer page = new StringBuffer("<html>\n<head>\n<title>").append(escape(b[NAME])).append(" - Yelp</title>\n")
					.append("<meta property=\"og:longitude\" content=\"").append(b[LONGITUDE]).append("\">\n")
					.append("  <meta property=\"og:type\" content=\"yelpyelp:business\">\n")
					.append("<meta property=\"og:latitude\" content=\"").append(b[LATITUDE]).append("\">\n")
					.append("  <meta property=\"og:title\" content=\"").append(escape(b[NAME])).append("\">\n")
					.append("</head>\n<body>\n<div id=\"bizInfoContent\">\n")
					.append("<span class=\"street-address\">").append(escape(b[STREET])).append("</span><br>")
					.append("<span class=\"locality\">").append(escape(b[CITY])).append("</span>, ")
					.append("<span class=\"region\">").append(escape(b[REGION])).append("</span> ")
					.append("<span class=\"postal-code\">").append(escape(b[ZIP])).append("</span><br>\n")
					.append("  <span id=\"bizPhone\">").append(escape(b[PHONE])).append("</span>\n</div>\n")
					.append("<span id=\"cat_display\">").append(escape(b[CATEGORIES])).append("</span>\n")
					.append("<div id=\"bizUrl\"><a href=\"http://").append(b[WEBSITE]).append("\">")
					.append(escape(b[WEBSITE])).append("</a></div>\n<dl>\n")
					.append("<dt>Hours</dt><dd class=\"attr-BusinessHours\">").append(escape(b[HOURS])).append("</dd>\n")
					.append("<dt>Price</dt><dd class=\"attr-RestaurantsPriceRange2\">").append(escape(b[PRICE])).append("</dd>\n")
					.append("<dt>Parking</dt><dd class=\"attr-BusinessParking\">").append(escape(b[PARK])).append("</dd>\n</dl>\n");
			String[] reviews = b[REVIEWS].split("\\|");
			for (int i = 0; i < reviews.length && i < 10; i++)
				page.append("<p class=\"review_comment description ieSucks\">").append(escape(reviews[i])).append("</p>\n");
			return page.append("</body>\n</html>\n").toString();
		}
		return null;
	}

	static String escape(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;").replace("'", "&#39;");
	}

	public static void main(String[] args) throws IOException {
		start(Integer.parseInt(args[0]));
		System.out.println("Yelp stand-in on 127.0.0.1:" + args[0]);
	}
}
