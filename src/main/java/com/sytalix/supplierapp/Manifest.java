/*
 * Holds one permission-name string constant under Manifest.permission.
 */
package com.sytalix.supplierapp;

public final class Manifest {
    public static final class permission {
        public static final String supplierapp="getui.permission.GetuiService.com.hssn.supplierapp";
    } 
}
