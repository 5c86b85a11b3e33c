/*
 * Maintenance helper for a local MySQL database named by the caller. The constructor opens the
 * connection and one Statement that both methods share, so it must succeed first; on failure the
 * error is printed and logged and stmt stays null. For each category table, AlterTable drops and
 * re-adds the storeID foreign key of its review table with cascading delete and update, and
 * ClearData deletes every row whose City is not Atlanta. A failing statement is printed and the
 * loop moves on.
 */
package com.lanlador.work;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

public class ClearDatabase {
	   private Statement stmt=null;
	   private ResultSet rs=null;
	   private Connection conn=null;
	   
	   public ClearDatabase(String name){
		   try {
				Class.forName("com.mysql.jdbc.Driver");
				conn = DriverManager
						.getConnection("jdbc:mysql://localhost:3306/" + name, "root",
								"<db-password>");
				stmt = conn.createStatement();

			} catch (Exception ex) {
				ex.printStackTrace();
				CommonWriter
						.LoginErr(
								"d:\\save\\loginer\\sqlserver.txt",
								ex.toString());
			}
	   }
	   
	   public void AlterTable(){
		   String sql = "";
		   for(int i = 0; i < ComData.category.length; i ++){
			   sql = " alter   table  "+ComData.category[i]+"_review  drop   foreign   key  storeID";
			   try {
				   this.stmt.executeUpdate(sql);
			   } catch (SQLException e) {
				  e.printStackTrace();
			   }
			   
			   // Re-adding the key with on delete cascade means the deletes in ClearData also
			   // remove the matching rows of each category's review table.
			   sql = "alter table " + ComData.category[i] + "_review add foreign key(storeID) references " + ComData.category[i] + "(id) on delete cascade on update cascade";
			   try {
					this.stmt.executeUpdate(sql);
					
			   } catch (SQLException e) {
					   e.printStackTrace();
			   }
		   }
	   }
	   
	   public void ClearData(){
		   int i = 0;
		   String sql = "";
		   for (i = 0; i < ComData.category.length; i++) {
				sql = "delete from " + ComData.category[i] + " where City!=\"Atlanta\"";
				System.out.println(sql);
				try {
					stmt.executeUpdate(sql);
				} catch (SQLException e) {
					e.printStackTrace();
				}
			}
	   }

		public static void main(String[] args){
			ClearDatabase d = new ClearDatabase("Reviews");
			d.ClearData();

		}
}
