/*
 * Creates, drops or empties one MySQL database per row of ComData.city, using column 0 of each row
 * as the database name. Creation connects to the server's mysql schema, issues create database and
 * then use, and passes the name to TableManager to build its tables. Clearing never opens a
 * connection here and goes only through TableManager.
 */
package com.lanlador.work;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;

public class DBManager {
	private ResultSet rs = null;
	private Connection conn=null;
	private Statement stmt=null;

	public void createDatabases() {
		String dbName = "";
		// Each city row gets its own connection. A connect failure is logged, but the loop still
		// goes on to the create step and to TableManager for that name.
		for (int i = 0; i < ComData.city.length; i++) {
			dbName = ComData.city[i][0];
			try {
				Class.forName("com.mysql.jdbc.Driver");
				conn = DriverManager
						.getConnection(
								"jdbc:mysql://localhost:3306/mysql",
								"root", "<db-password>");
				stmt = conn.createStatement();
			} catch (Exception ex) {
				ex.printStackTrace();
				CommonWriter.LoginErr("d:\\save\\loginer\\sqlserver.txt", ex
						.toString());
			}

			// Errors here, such as a database that already exists, are only printed, so
			// TableManager still runs for this name.
			try {
				stmt.executeUpdate(new StringBuffer("create database ")
						.append(dbName).toString());
				
				stmt.execute(new StringBuffer("use  ").append(dbName).toString());
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			TableManager tableManager=new TableManager(dbName);
			tableManager.createTables();
		}
	}

	public void delDatabases() {
		String dbName = "";
		for (int i = 0; i < ComData.city.length; i++) {
			dbName = ComData.city[i][0];
			try {
				Class.forName("com.mysql.jdbc.Driver");
				conn = DriverManager
						.getConnection("jdbc:mysql://localhost:3306/test",
								"root", "<db-password>");
				stmt = conn.createStatement();
			} catch (Exception ex) {
				ex.printStackTrace();
				CommonWriter.LoginErr("d:\\save\\loginer\\sqlserver.txt", ex
						.toString());
			}

			// Drop failures are ignored without a message, so a database that does not exist does
			// not stop the loop.
			try {
				stmt.executeUpdate(new StringBuffer("drop database ").append(
						dbName).toString());
			} catch (Exception e) {

			}
		}
	}
	public void clearDatabases() {
		for (int i = 0; i < ComData.city.length; i++)
			new TableManager(ComData.city[i][0]).clearTables();
	}
	
	public static void main(String[] args){
		DBManager manager=new DBManager();
		manager.createDatabases();
	}
}
