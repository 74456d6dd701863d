/*
 * Empty bean with no fields or methods; its instances carry no data.
 */
package com.et.beans;

public class TaoCanBean {
}
