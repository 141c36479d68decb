package com.bank.api;

/**
 * Defines the content of a row of the menu
 * */
public class MenuEntry {
  public int iconId;
  public String code;
  public String name;
  public String target;
}
