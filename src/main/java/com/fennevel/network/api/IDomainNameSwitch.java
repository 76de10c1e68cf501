/*
 * Holds the production and debug base URLs and the keys under which Api registers them for
 * Domain-Name lookups.
 */
package com.fennevel.network.api;

interface IDomainNameSwitch {

    String APP_PRODUCT_DOMAIN = "https://api.example";
    String APP_DEBUG_DOMAIN = "http://192.168.1.248";
    String DOMAIN_NAME_PRODUCT = "domain_name_product";
    String DOMAIN_NAME_DEBUG = "domain_name_debug";

}
