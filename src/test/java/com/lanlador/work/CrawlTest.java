/*
 * Crawls the pages YelpStandIn serves on a local port, reached through the JVM's http proxy
 * properties, into a database crawltest that each test creates with its tables and drops
 * afterwards; results are checked by counting rows.
 */
package com.lanlador.work;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.net.ServerSocket;
import java.sql.ResultSet;
import java.sql.SQLException;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import com.sun.net.httpserver.HttpServer;

import yelp.YelpStandIn;

/** the crawl of one category as the program joins it, against the Yelp stand-in */
public class CrawlTest {
	/**
	 * One server for the whole class, on a free port chosen by passing 0.
	 */
	static HttpServer yelp;
	MySQLManager db = new MySQLManager("mysql");

	@BeforeClass
	public static void startYelp() throws Exception {
		yelp = YelpStandIn.start(0);
	}

	@AfterClass
	public static void stopYelp() {
		yelp.stop(0);
	}

	@Before
	public void createDatabase() {
		// Set before every test because the unreachable-site test points http.proxyPort at a
		// closed port.
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(yelp.getAddress().getPort()));
		db.executeUpdate("create database crawltest");
		new TableManager("crawltest").createTables();
	}

	@After
	public void dropDatabase() {
		db.executeUpdate("drop database crawltest");
	}

	int count(String sql) throws SQLException {
		ResultSet rs = db.executeQuery(sql);
		rs.next();
		return rs.getInt(1);
	}

	/**
	 * Polls up to 600 times at 100 ms, about a minute, and returns false instead of failing when
	 * the crawl has not finished.
	 */
	static boolean finishes(DownloadManager manager) throws InterruptedException {
		for (int i = 0; i < 600 && !manager.isFinished(); i++)
			Thread.sleep(100);
		return manager.isFinished();
	}

	@Test
	public void crawlStoresTheBusinessesOfACategoryAndTheirReviews() throws Exception {
		DownLoader.init("crawltest", 0);
		// twelve London restaurants: two results pages
		assertTrue(finishes(new DownloadManager("London", "restaurants", 3)));
		// Twelve rows with twelve distinct names means both results pages were read and no
		// business was stored twice.
		assertEquals(12, count("select count(*) from crawltest.restaurants"));
		assertEquals(12, count("select count(distinct Name) from crawltest.restaurants"));
		assertEquals(24, count("select count(*) from crawltest.restaurants_review"));
		ResultSet rs = db.executeQuery("select Name, ZipCode, Category from crawltest.restaurants"
				+ " where YelpURL='http://www.yelp.com/biz/marios-pizzeria-london'");
		rs.next();
		assertEquals("Mario's Pizzeria", rs.getString(1));
		assertEquals("W1D 4TW", rs.getString(2));
		assertEquals("Restaurants", rs.getString(3));
	}

	@Test
	public void crawlEndsWhenTheSiteCannotBeReached() throws Exception {
		// Binding port 0 and then closing the socket leaves a port with nothing listening, and the
		// crawl must still end.
		ServerSocket closed = new ServerSocket(0);
		closed.close();
		System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));
		DownLoader.init("crawltest", 0);
		assertTrue(finishes(new DownloadManager("London", "restaurants", 2)));
	}

	@Test
	public void resumedCityStartsOnlyItsFirstCategoryAtTheIndex() throws Exception {
		// homeservices (none in Atlanta) from 10, then professional from the start
		new DownloadCity("crawltest", "Atlanta").startToDownLoad(1, 10, true);
		assertEquals(2, count("select count(*) from crawltest.professional"));
	}

	@Test
	public void watchDogWaitsForSixteenUnchangedChecksInARow() {
		// Ten checks at 4 and then sixteen at 3 all answer false; the seventeenth check at 3
		// answers true.
		WatchDog dog = new WatchDog("restaurants", 4);
		for (int i = 0; i < 10; i++)
			assertFalse(dog.isDead(4));
		for (int i = 0; i < 16; i++)
			assertFalse(dog.isDead(3));
		assertTrue(dog.isDead(3));
	}
}
