/*
 * Builds, drops or empties one MySQL table per ComData.category entry plus a matching "_review"
 * table, all through the one MySQLManager opened for the database named in the constructor. Each
 * table name is the category passed through clearName. Review rows point at their store row by
 * storeID, so category tables must exist before review tables and outlive them.
 */
package com.lanlador.work;


public class TableManager{

    private String databaseName;

    MySQLManager manager = null;
    

    public TableManager(String name) {
	databaseName = name;
	manager = new MySQLManager(databaseName);
    }
    // strips characters that are not allowed in table names
    public String clearName(String str){
	str = CommonTool.replace (" ", "", str);
	str = CommonTool.replace ("&", "", str);
	return str;
    }
    public void createTables() {
	for (int i = 0; i < ComData.category.length; i++)
	{
	    // Each category table holds store listings, with a generated integer id that review rows
	    // refer to.
	    String sql = new StringBuffer().append("create table ").append(clearName(ComData.category[i])).append("(")
	    .append("id int AUTO_INCREMENT primary key not null,")
	    .append("Name text ,")
	    .append("Address text,")
	    .append("City varchar(40),")
	    .append("State varchar(50),")
	    .append("Price varchar(20),") 
	    .append("Longtitude varchar(30),")
	    .append("Latitude varchar(30),")
	    .append("ZipCode varchar(20),") 
	    .append("Hours varchar(220),")
	    .append("Phone varchar(25),")
	    .append("Park varchar(25),")
	    .append("Website text,")
	    .append("Category text,")
	    .append("YelpURL text").append(")")
	    .toString();
	    System.out.println(sql);
	    manager.executeUpdate(sql);
	}

	// Runs only after the first loop has created every category table, because each review table's
	// foreign key names its category table.
	for (int j = 0; j < ComData.category.length; j++){
	    String sql = new StringBuffer().append("create table ").append(clearName(ComData.category[j]))

	    .append("_review").append("(").append("id int AUTO_INCREMENT primary key not null,")
	    .append("review text,").append("storeID int,")
	    .append("foreign key(storeID) references ").append(clearName(ComData.category[j])).append("(id) on delete cascade on update cascade")
	    .append(")").toString();
	    manager.executeUpdate(sql);
	    System.out.println(sql);
	    
	}
    }

    public void deleteTables() {
	// Review tables are dropped first, since a table still referenced by a foreign key cannot be
	// dropped.
	for (int i = 0; i < ComData.category.length; i++){
	    String sql = new StringBuffer("drop table ").append(clearName(ComData.category[i])).append("_review").toString();
	    manager.executeUpdate(sql);
	}
	for (int i = 0; i < ComData.category.length; i++){
	    String sql = new StringBuffer("drop table ").append(clearName(ComData.category[i])).toString();
	    manager.executeUpdate(sql);
	}
    }

    public void clearTables() {
	for (int i = 0; i < ComData.category.length; i++){
	    // Only rows are removed here; both tables stay in place.
	    String sql = new StringBuffer("delete   from ").append(clearName(ComData.category[i])).append("_review").toString();
	    manager.executeUpdate(sql);
	    sql = new StringBuffer("delete   from ").append(clearName(ComData.category[i])).toString();
	    manager.executeUpdate(sql);
	}
    }
    
    public  static void main(String []args){
	TableManager init = new TableManager("Atlanta");
	init.createTables();
    }
}
