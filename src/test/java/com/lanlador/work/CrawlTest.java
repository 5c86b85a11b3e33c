package com.lanlador.work;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.sql.ResultSet;

import org.junit.Test;

import com.sun.net.httpserver.HttpServer;

import yelp.YelpStandIn;

/** the crawl of one category as the program joins it, against the Yelp stand-in */
public class CrawlTest {

	@Test
	public void crawlStoresTheBusinessesOfACategoryAndTheirReviews() throws Exception {
		HttpServer yelp = YelpStandIn.start(0);
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(yelp.getAddress().getPort()));
		MySQLManager db = new MySQLManager("mysql");
		db.executeUpdate("create database crawltest");
		try {
			new TableManager("crawltest").createTables();
			DownLoader.init("crawltest", 0);
			// twelve London restaurants: two results pages
			DownloadManager manager = new DownloadManager("London", "restaurants", 3);
			for (int i = 0; i < 600 && !manager.isFinished(); i++)
				Thread.sleep(100);
			assertTrue(manager.isFinished());
			ResultSet rs = db.executeQuery("select count(*), count(distinct Name) from crawltest.restaurants");
			rs.next();
			assertEquals(12, rs.getInt(1));
			assertEquals(12, rs.getInt(2));
			rs = db.executeQuery("select count(*) from crawltest.restaurants_review");
			rs.next();
			assertEquals(24, rs.getInt(1));
			rs = db.executeQuery("select Name, ZipCode, Category from crawltest.restaurants"
					+ " where YelpURL='http://www.yelp.com/biz/marios-pizzeria-london'");
			rs.next();
			assertEquals("Mario's Pizzeria", rs.getString(1));
			assertEquals("W1D 4TW", rs.getString(2));
			assertEquals("Restaurants", rs.getString(3));
		} finally {
			db.executeUpdate("drop database crawltest");
			yelp.stop(0);
		}
	}
}
