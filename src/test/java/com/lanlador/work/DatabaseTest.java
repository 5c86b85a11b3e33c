/*
 * Runs TableManager, MySQLManager, ClearDatabase and DBManager against a database tabletest that
 * is created with its tables before each test and dropped after it, then checks the effects with
 * count queries, which read the first column of the first row.
 */
package com.lanlador.work;

import static org.junit.Assert.assertEquals;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** the database jobs, against the MariaDB that .ci/run prepares */
public class DatabaseTest {
	static final String DB = "tabletest";
	TableManager tables;
	MySQLManager manager;

	@Before
	public void createTables() {
		// Connects to the mysql database, since tabletest does not exist yet.
		new MySQLManager("mysql").executeUpdate("create database " + DB);
		tables = new TableManager(DB);
		tables.createTables();
		manager = new MySQLManager(DB);
	}

	@After
	public void dropDatabase() {
		manager.executeUpdate("drop database " + DB);
	}

	int count(String sql) throws SQLException {
		ResultSet rs = manager.executeQuery(sql);
		rs.next();
		return rs.getInt(1);
	}

	/**
	 * Only the name, city and reviews are set; the reviews go in a resizable ArrayList copy of the
	 * array.
	 */
	static NodeInfo node(String name, String city, String[] reviews) {
		NodeInfo node = new NodeInfo();
		node.setName(name);
		node.setCity(city);
		node.setReviews(new ArrayList(Arrays.asList(reviews)));
		return node;
	}

	@Test
	public void saveNodeStoresAStoreOnceAndSaveReviewItsReviews() throws SQLException {
		NodeInfo books = node("Camden Books", "London", new String[] { "Good.", "Say \"hi\"." });
		int id = manager.saveNode("shopping", books);
		manager.saveReview("shopping_review", books, id);
		// Saving the same node again gives -1 and adds no row.
		assertEquals(-1, manager.saveNode("shopping", books));
		// A new store gets the next id, so with the first store at id the second is id + 1.
		assertEquals(id + 1, manager.saveNode("shopping", node("Shoe Shop", "London", new String[0])));
		assertEquals(2, count("select count(*) from shopping"));
		assertEquals(2, count("select count(*) from shopping_review where storeID=" + id));
		// The review was saved with double quotes, yet it matches a literal whose \' escapes are
		// single quotes, so the stored text has its double quotes turned into single ones.
		assertEquals(1, count("select count(*) from shopping_review where review='Say \\'hi\\'.'"));
	}

	@Test
	public void clearTablesEmptiesThemAndDeleteTablesDropsThem() throws SQLException {
		// Each category has two tables, its own and its _review one.
		assertEquals(2 * ComData.category.length,
				count("select count(*) from information_schema.tables where table_schema='" + DB + "'"));
		NodeInfo books = node("Camden Books", "London", new String[] { "Good." });
		manager.saveReview("shopping_review", books, manager.saveNode("shopping", books));
		tables.clearTables();
		assertEquals(0, count("select count(*) from shopping"));
		assertEquals(0, count("select count(*) from shopping_review"));
		tables.deleteTables();
		assertEquals(0, count("select count(*) from information_schema.tables where table_schema='" + DB + "'"));
	}

	@Test
	public void clearDataKeepsOnlyAtlantaAndTheirReviews() throws SQLException {
		NodeInfo peach = node("Peach Law", "Atlanta", new String[] { "Won." });
		NodeInfo books = node("Camden Books", "London", new String[] { "Good." });
		manager.saveReview("professional_review", peach, manager.saveNode("professional", peach));
		manager.saveReview("shopping_review", books, manager.saveNode("shopping", books));
		// Peach Law is in Atlanta and Camden Books is in London, so only the professional row and
		// its review survive.
		new ClearDatabase(DB).ClearData();
		assertEquals(1, count("select count(*) from professional where Name='Peach Law'"));
		assertEquals(1, count("select count(*) from professional_review"));
		assertEquals(0, count("select count(*) from shopping"));
		assertEquals(0, count("select count(*) from shopping_review"));
	}

	@Test
	public void cityDatabasesComeEmptyAndGo() throws SQLException {
		DBManager cities = new DBManager();
		cities.createDatabases();
		String city = ComData.city[0][0];
		// Every city database gets the same two tables per category.
		for (int i = 0; i < ComData.city.length; i++)
			assertEquals(2 * ComData.category.length, count("select count(*) from information_schema.tables where table_schema='"
					+ ComData.city[i][0] + "'"));
		manager.executeUpdate("insert into " + city + ".shopping(Name) values('x')");
		cities.clearDatabases();
		assertEquals(0, count("select count(*) from " + city + ".shopping"));
		cities.delDatabases();
		// Only the first and the last city are checked as dropped.
		assertEquals(0, count("select count(*) from information_schema.schemata where schema_name in ('"
				+ city + "','" + ComData.city[ComData.city.length - 1][0] + "')"));
	}
}
