/*
 * Process-wide user state held in public static fields, each with a matching static getter and
 * setter. Every field is null until something assigns it, including woodlist, which has no
 * initializer. Values last only while the process lives and are shared by every class that reads
 * them. The public fields can be read or written directly as well as through the accessors. This
 * supply_id is a separate field from SupplyStatic.supply_id, which starts as an empty string
 * rather than null.
 */
package com.sytalix.supplierapp.common;

import com.sytalix.supplierapp.bean.Stc;
import com.sytalix.supplierapp.bean.Woodsbeans;

import java.util.ArrayList;

public class UserStatic {
	public static String phone=null;
	public static String last_login=null;
	/**
	 * Stored as a plain String in a static field and kept for the life of the process unless it is
	 * reassigned.
	 */
	public static String password=null;
	public static String name=null;
	public static String is_supply=null;
	public static String user_id=null;
	public static String supply_name=null;
	public static String supply_id=null;
	public static String email=null;
	public static String username=null;
	public static String role_id=null;
	/**
	 * The setter stores the caller's list reference rather than a copy, so later changes to that
	 * list show up here.
	 */
	public static ArrayList<Stc> list=null;
	/**
	 * With no initializer it takes Java's default of null, the same as the explicit nulls around
	 * it.
	 */
	public static ArrayList<Woodsbeans> woodlist;
	public static String Address=null;
	
	/**
	 * Each field in this group has a getter/setter pair below and is not otherwise used in this
	 * class.
	 */
	public static String wdht=null;
	public static String wdzl=null;
	public static String wddk=null;
	public static String wdhk=null;
	public static String zbxx=null;
	public static String gskc=null;
	public static String gslc=null;
	public static String wdgh=null;
	public static String business_number=null;
	public static String usertype = null;

	public static String custcode = null;


	public static String getCustcode() {
		return custcode;
	}

	public static void setCustcode(String custcode) {
		UserStatic.custcode = custcode;
	}


	public static String getUsertype() {
		return usertype;
	}

	public static void setUsertype(String usertype) {
		UserStatic.usertype = usertype;
	}

	public static String getAddress() {
		return Address;
	}
	/**
	 * The parameter is lowercase and the field is capitalized, so the plain assignment needs no
	 * class qualifier.
	 */
	public static void setAddress(String address) {
		Address = address;
	}
	public static String getWdht() {
		return wdht;
	}
	public static void setWdht(String wdht) {
		UserStatic.wdht = wdht;
	}
	public static String getWdzl() {
		return wdzl;
	}
	public static void setWdzl(String wdzl) {
		UserStatic.wdzl = wdzl;
	}
	public static String getWddk() {
		return wddk;
	}
	public static void setWddk(String wddk) {
		UserStatic.wddk = wddk;
	}
	public static String getWdhk() {
		return wdhk;
	}
	public static void setWdhk(String wdhk) {
		UserStatic.wdhk = wdhk;
	}
	public static String getZbxx() {
		return zbxx;
	}
	public static void setZbxx(String zbxx) {
		UserStatic.zbxx = zbxx;
	}
	public static String getGskc() {
		return gskc;
	}
	public static void setGskc(String gskc) {
		UserStatic.gskc = gskc;
	}
	public static String getGslc() {
		return gslc;
	}
	public static void setGslc(String gslc) {
		UserStatic.gslc = gslc;
	}
	public static String getWdgh() {
		return wdgh;
	}
	public static void setWdgh(String wdgh) {
		UserStatic.wdgh = wdgh;
	}
	public static String getPassword() {
		return password;
	}
	public static void setPassword(String password) {
		UserStatic.password = password;
	}
	public static ArrayList<Stc> getList() {
		return list;
	}
	/**
	 * Replaces the reference outright. Passing null clears it, and the previous list is not merged
	 * into the new one.
	 */
	public static void setList(ArrayList<Stc> list) {
		UserStatic.list = list;
	}
	public static ArrayList<Woodsbeans> getWoodlist() {
		return woodlist;
	}
	/**
	 * Like setList, this keeps the given list itself and does not copy it.
	 */
	public static void setWoodlist(ArrayList<Woodsbeans> woodlist) {
		UserStatic.woodlist = woodlist;
	}
	public static String getPhone() {
		return phone;
	}
	public static void setPhone(String phone) {
		UserStatic.phone = phone;
	}
	public static String getLast_login() {
		return last_login;
	}
	public static void setLast_login(String last_login) {
		UserStatic.last_login = last_login;
	}
	public static String getName() {
		return name;
	}
	public static void setName(String name) {
		UserStatic.name = name;
	}
	public static String getIs_supply() {
		return is_supply;
	}
	public static void setIs_supply(String is_supply) {
		UserStatic.is_supply = is_supply;
	}
	public static String getUser_id() {
		return user_id;
	}
	public static void setUser_id(String user_id) {
		UserStatic.user_id = user_id;
	}
	public static String getSupply_name() {
		return supply_name;
	}
	public static void setSupply_name(String supply_name) {
		UserStatic.supply_name = supply_name;
	}
	public static String getSupply_id() {
		return supply_id;
	}
	public static void setSupply_id(String supply_id) {
		UserStatic.supply_id = supply_id;
	}
	public static String getEmail() {
		return email;
	}
	public static void setEmail(String email) {
		UserStatic.email = email;
	}
	public static String getUsername() {
		return username;
	}
	public static void setUsername(String username) {
		UserStatic.username = username;
	}
	public static String getRole_id() {
		return role_id;
	}
	public static void setRole_id(String role_id) {
		UserStatic.role_id = role_id;
	}
	public static String getBusiness_number() {
		return business_number;
	}
	/**
	 * These setters do no validation, so null or empty strings are stored as given.
	 */
	public static void setBusiness_number(String business_number) {
		UserStatic.business_number = business_number;
	}
}
