/*
 * Tap handler for the BranchByRegion list; onItemClick leaves the screen and its state unchanged
 * on a tap.
 */
package com.bank.api;

import android.view.View;
import android.widget.AdapterView;

class BranchRegionItemListener implements AdapterView.OnItemClickListener  {
		
		private final BranchByRegion br;
		
		BranchRegionItemListener(BranchByRegion br)
		{
			this.br = br;
		}

		@Override
		public void onItemClick(AdapterView parent, View v, int position, long id) {
			
		}
		
	}
