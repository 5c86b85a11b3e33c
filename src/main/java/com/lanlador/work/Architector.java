package com.lanlador.work;

import java.sql.Timestamp;
import java.util.Date;

public class Architector {
	
	public Architector(){
		
	}
	
	/**
	 * the action for the architector
	 * @param startCity			the city loaded
	 * @param startCategory		the category loaded
	 * @param startIndex		the index page loaded
	 */
	public void action(int startCity, int startCategory, int startIndex) {
		boolean first = true; //only the first city starts from the given category and index page
		// Cities are visited in ComData.city order, from startCity to the end. Each city gets a
		// begin line and an end line in the category log.
		for (int i = startCity; i < ComData.city.length; i++) { 
			System.out.println("we will try for :" + i + "  -->" + ComData.city[i][0] );
			Timestamp time = new Timestamp(new Date().getTime());
			CommonWriter.LoginErr("d:\\save\\loginer\\category-info.txt", "-----------------------------\nwe grasp " + i + ":" +ComData.city[i][0] + " begin at:" + time.toString());//write the log
			DownloadCity downloadCity = new DownloadCity(ComData.city[i][0], ComData.city[i][1]);
			if(first){
				first = false;
				// Only the first city receives the given category, page and flag. Every later city
				// uses the no-argument start.
				downloadCity.startToDownLoad(startCategory, startIndex, true);
			}
			else{
				downloadCity.startToDownLoad();
			}
			time = new Timestamp(new Date().getTime());
			CommonWriter.LoginErr("d:\\save\\loginer\\category-info.txt", "we grasp " + ComData.city[i][0] + " end at:" + time.toString() + "\n\n");

			
		}
	}
	
	/**
	 * the acton for the architector
	 * @param startCity
	 * @param startCategory
	 */
	public void action(int startCity, int startCategory){
		this.action(startCity, startCategory,0);
	}
	
	/**
	 * the acton for the architector
	 * @param startCity
	 */
	public void action(int startCity){
		// Passes the last category index and page 0 to the first city.
		this.action(startCity, ComData.category.length - 1,0);
	}
	
	
	
	public static void main(String[] args) {
		DBManager manager = new DBManager();
		manager.createDatabases();
		Architector arch = new Architector();
		arch.action(0);
	}

}
