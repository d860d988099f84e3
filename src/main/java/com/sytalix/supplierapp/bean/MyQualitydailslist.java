/*
 * Declares an empty public class with no fields or methods.
 */
package com.sytalix.supplierapp.bean;

public class MyQualitydailslist {

}
