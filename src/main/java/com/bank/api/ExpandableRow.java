/*
 * Holds one group of an expandable list together with its children.
 */
package com.bank.api;

import java.util.ArrayList;
import java.util.List;

/**
 * Group row of the bills and loans list: title is the facility name, subtitle its currency text.
 * children holds its LoanDetailRow rows.
 */
public class ExpandableRow {
	public String title;
	public String subtitle;
	public String amount;
	public String billLoanNum;
	public String billLoanSubNum;
	public String branchCode;
	public String origGrossFlag;
	/**
	 * Created empty for every row, so adapters can read its size without a null check. The list is
	 * raw-typed, so its elements are not type-checked.
	 */
	public List children = new ArrayList();
}
