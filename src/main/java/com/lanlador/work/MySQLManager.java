/*
 * Wraps one JDBC connection and statement to a named MySQL database on the local server. saveNode
 * inserts a store row unless a row with the same cleaned name already exists, and returns the new
 * row's id. saveReview then stores that id with each of the node's reviews as the storeID link.
 * SQL errors are printed and logged rather than thrown, so callers see only return values.
 */
package com.lanlador.work;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;

public class MySQLManager {

	private Statement stmt=null;
	private ResultSet rs = null;
	private Connection conn=null;
	
 
	/**
	 * If loading the driver or connecting fails, the error is logged and conn and stmt stay null.
	 */
	public MySQLManager(String database) {
		try {
			Class.forName("com.mysql.jdbc.Driver");
			conn = DriverManager
					.getConnection("jdbc:mysql://localhost:3306/"+database,
							"root", "<db-password>");

			stmt = conn.createStatement();
		} catch (Exception ex) {
			ex.printStackTrace();
			CommonWriter.LoginErr("d:\\save\\loginer\\sqlserver.txt",ex.toString());
		}
		
	}
	/**
	 * On failure the rs field keeps its previous value, so the caller gets the last successful
	 * result, or null if there was none.
	 */
	public ResultSet executeQuery(String sql){
		try {
			rs = stmt.executeQuery(sql);
		} catch (Exception e) {
			e.printStackTrace();
			CommonWriter.LoginErr("d:\\save\\loginer\\sqlserver.txt",e.toString());
		}		
		
		return rs;
	}
	
	public void executeUpdate(String sql){	
		try {
			stmt.executeUpdate(sql);
		} catch (Exception e) {
			e.printStackTrace();
			CommonWriter.LoginErr("d:\\save\\loginer\\sqlserver.txt",e.toString());
		}			
	}

	/**
	 * Returns -1 when a row with the same name exists or when the insert fails; otherwise it
	 * returns the largest id in the table after the insert. synchronized keeps two calls on this
	 * instance from interleaving between the insert and the max(id) read.
	 */
	public synchronized int saveNode(String table,NodeInfo node) {
		String str1="select * from "+table+" where Name=?";
		try {
			PreparedStatement query=conn.prepareStatement(str1);
			query.setString(1, String.valueOf(CommonTool.clearTitle(node.getName())));
			ResultSet rs=query.executeQuery();
			if(rs.next()){
				return -1;		//here means the store is already having in the database
			}
		} catch (SQLException e1) {
			// A failed lookup is only printed, and the insert below still goes ahead.
			e1.printStackTrace();
		}
		String sql = "insert into  review(name,address,phone,zipcode,review)values({0}, {1} , {2} , {3} , {4} )";
		// The table name is joined into the SQL text, while all fourteen values are bound as
		// strings through placeholders in column order.
		sql = new StringBuffer("insert into   ").append(table).append("(Name,Address,City,State,Price,Longtitude,Latitude,")
		.append("ZipCode,Hours,Phone,Park,Website,Category,YelpURL) values(")
		.append("?,?,?,?,?,?,?,")
		.append("?,?,?,?,?,?,?)").toString();

		
		System.out.println(sql);
		int maxid=-1;
		try {
			PreparedStatement insert=conn.prepareStatement(sql);
			insert.setString(1, String.valueOf(node.getName()));
			insert.setString(2, String.valueOf(node.getAddress()));
			insert.setString(3, String.valueOf(node.getCity()));
			insert.setString(4, String.valueOf(node.getState()));
			insert.setString(5, String.valueOf(node.getPrice()));
			insert.setString(6, String.valueOf(node.getLongtitude()));
			insert.setString(7, String.valueOf(node.getLatitude()));
			insert.setString(8, String.valueOf(node.getZipCode()));
			insert.setString(9, String.valueOf(node.getHours()));
			insert.setString(10, String.valueOf(node.getPhone()));
			insert.setString(11, String.valueOf(node.getPark()));
			insert.setString(12, String.valueOf(node.getWebsite()));
			insert.setString(13, String.valueOf(node.getCategory()));
			insert.setString(14, String.valueOf(node.getUrl()));
			insert.executeUpdate();
			// max(id) is read as the id of the row just inserted.
			ResultSet rs=stmt.executeQuery(new StringBuffer("select max(id) from ").append(table).toString());
			if(rs.next())
				maxid=rs.getInt("max(id)");
		} catch (SQLException e) {
			CommonWriter.LoginErr("d:\\save\\loginer\\sqlserver.txt",e.toString());
			e.printStackTrace();
		}
		
		return maxid;
	}

	/**
	 * Inserts one row per review, each linked to the store by id. A failed insert is logged and
	 * the loop carries on with the next review.
	 */
	public synchronized void saveReview(String table,NodeInfo node,int id){
		ArrayList review=node.getReviews();
		for(int i=0;i<review.size();i++){
			String sql=new StringBuffer("insert into ").append(table).append("(review,storeID)values(?,?)").toString();
			
			System.out.println(new StringBuffer(sql).append("\n--------------------\n").toString());
			try {
				PreparedStatement insert=conn.prepareStatement(sql);
				// Before binding, each review is passed through CommonTool.replace with a double
				// quote and a single quote.
				insert.setString(1, String.valueOf(CommonTool.replace("\"", "'", review.get(i).toString())));
				insert.setInt(2, id);
				insert.executeUpdate();
			} catch (Exception e) {
				e.printStackTrace();
				CommonWriter.LoginErr("d:\\save\\loginer\\sqlserver.txt",e.toString());
			}
		}
	}
	public static void main(String[] args) throws SQLException{
		MySQLManager manager=new MySQLManager("reviews");
		ResultSet rs=manager.executeQuery("select max(id) from shopping");
		while(rs.next())
			System.out.println(rs.getInt("max(id)"));
	
	}

}
