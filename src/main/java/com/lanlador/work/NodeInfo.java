/*
 * holds the details of one business as plain strings, plus a raw list of review texts, with a
 * getter and setter for each field except classify, which has only a setter. toString gathers
 * every field, classify included, into one labelled text block.
 */
package com.lanlador.work;

import java.util.ArrayList;

/**
 * the information of one business read from its yelp page
 */
public class NodeInfo {
	private String name;
	private String address;
	private String city;
	private String state;
	private String zipCode;
	private String phone;
	private String park;
	/**
	 * longtitude and latitude are kept as the text given to the setters, with no parsing or range
	 * check, so any string is accepted.
	 */
	private String longtitude;
	private String latitude;
	private String hours;
	private String price;
	private String category;
	private String website;
	private String url;
	private String classify;
	/** the texts of the reviews */
	private ArrayList reviews;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getZipCode() {
		return zipCode;
	}

	public void setZipCode(String zipCode) {
		this.zipCode = zipCode;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getPark() {
		return park;
	}

	public void setPark(String park) {
		this.park = park;
	}

	public String getLongtitude() {
		return longtitude;
	}

	public void setLongtitude(String longtitude) {
		this.longtitude = longtitude;
	}

	public String getLatitude() {
		return latitude;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public String getHours() {
		return hours;
	}

	public void setHours(String hours) {
		this.hours = hours;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public String getWebsite() {
		return website;
	}

	public void setWebsite(String website) {
		this.website = website;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setClassify(String classify) {
		this.classify = classify;
	}

	/**
	 * returns the stored list itself, not a copy, so changes made through it show up in this node.
	 */
	public ArrayList getReviews() {
		return reviews;
	}

	/**
	 * keeps the caller's list as it is; null is allowed and makes toString print "reviews:null".
	 */
	public void setReviews(ArrayList reviews) {
		this.reviews = reviews;
	}

	public String toString() {
		// each field goes on its own line as label:value, and a null field prints as "null"; for
		// example, a node with only name "Cafe" set begins "name:Cafe\naddress:null". The reviews
		// list is printed through its own toString, such as "[good, bad]", and the text ends with
		// a line break.
		return new StringBuffer("name:").append(name)
				.append("\naddress:").append(address)
				.append("\ncity:").append(city)
				.append("\nstate:").append(state)
				.append("\nzipCode:").append(zipCode)
				.append("\nphone:").append(phone)
				.append("\npark:").append(park)
				.append("\nlongtitude:").append(longtitude)
				.append("\nlatitude:").append(latitude)
				.append("\nhours:").append(hours)
				.append("\nprice:").append(price)
				.append("\ncategory:").append(category)
				.append("\nwebsite:").append(website)
				.append("\nurl:").append(url)
				.append("\nclassify:").append(classify)
				.append("\nreviews:").append(reviews).append("\n").toString();
	}
}
