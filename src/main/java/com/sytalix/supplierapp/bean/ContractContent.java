/*
 * Holds one contract content line as seven String fields (invname, amount, oritaxprice,
 * deliverydate, criteria, deliaddrname, measname), each with a plain getter and setter and no
 * validation.
 */
package com.sytalix.supplierapp.bean;

public class ContractContent {
private String invname;
/**
 * Held as text; nothing in this class parses the amount or multiplies it by a price.
 */
private String amount;
private String oritaxprice;
private String deliverydate;
private String criteria;
private String deliaddrname;
private String measname;

public String getInvname() {
	return invname;
}

public void setInvname(String invname) {
	this.invname = invname;
}

public String getAmount() {
	return amount;
}

public void setAmount(String amount) {
	this.amount = amount;
}

public String getOritaxprice() {
	return oritaxprice;
}

public void setOritaxprice(String oritaxprice) {
	this.oritaxprice = oritaxprice;
}

public String getDeliverydate() {
	return deliverydate;
}

public void setDeliverydate(String deliverydate) {
	this.deliverydate = deliverydate;
}

public String getCriteria() {
	return criteria;
}

public void setCriteria(String criteria) {
	this.criteria = criteria;
}

public String getDeliaddrname() {
	return deliaddrname;
}

public void setDeliaddrname(String deliaddrname) {
	this.deliaddrname = deliaddrname;
}

public String getMeasname() {
	return measname;
}

public void setMeasname(String measname) {
	this.measname = measname;
}

/**
 * Prints invname through deliaddrname in declaration order; measname is not part of the output, so
 * two objects differing only in measname print the same.
 */
@Override
public String toString() {
	return "ContractContent [invname=" + invname + ", amount=" + amount
			+ ", oritaxprice=" + oritaxprice + ", deliverydate="
			+ deliverydate + ", criteria=" + criteria + ", deliaddrname="
			+ deliaddrname + "]";
}



}
