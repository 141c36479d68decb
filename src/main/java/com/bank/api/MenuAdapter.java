/*
 * Builds each row of the Menu list from the menu's parallel pageNames and pageLabels arrays. The
 * label becomes the visible text, while the page name becomes the row's tag and chooses the icon.
 * MenuItemClickListener reads that tag to decide what a tap does. Every row gets a slide animation
 * each time it is bound.
 */
package com.bank.api;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.turnkeysystems.bcn.R;

public class MenuAdapter extends ArrayAdapter{
	final Menu menu;
	private LayoutInflater inflater;
	private int resourceId;

	public MenuAdapter(Menu menu, Context context, int rsc, String[] objects) {
		// The objects argument is not used; the item count comes from menu.pageNames.
		super(context,rsc,menu.pageNames);
		this.menu = menu;
		inflater = (LayoutInflater)context.getSystemService (Context.LAYOUT_INFLATER_SERVICE);
		resourceId = rsc;
	}

	@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A recycled row is reused; a new row is inflated with the parent so its layout
			// parameters are resolved, but it is not attached, because the list attaches it
			// itself.
			if (convertView == null) {
				LayoutInflater inflater = (LayoutInflater) menu.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView = inflater.inflate(R.layout.menuitem, parent, false);
				
			}
			TextView menuDesc = (TextView) convertView.findViewById(R.id.MenuDescTextView);
			ImageView menuIcon = (ImageView) convertView.findViewById(R.id.MenuIcon);

			// Any exception during binding, such as a position beyond pageLabels, is swallowed,
			// which leaves the recycled row's old text, tag and icon.
			try{
			// pageLabels gives the visible text and pageNames the tag, so both arrays must be indexed
			// alike.
			menuDesc.setText(menu.pageLabels[position]);
			convertView.setTag(menu.pageNames[position]);

			Drawable d = null;

			// Each page name maps to a selector drawable, and getfacilities and getCreditCards
			// share one. A name not listed leaves d null, which clears any icon a recycled row
			// still had.
			if (menu.pageNames[position].equals("More Services")) {
				d = menu.getResources().getDrawable(R.drawable.moreservicesselector);} else if (menu.pageNames[position].equals("Logout")) {
				d = menu.getResources().getDrawable(R.drawable.logoutselector);} else if (menu.pageNames[position].equals("accountlist")) {
				d = menu.getResources().getDrawable(R.drawable.accountselector);} else if (menu.pageNames[position].equals("gettransdata")) {
				d = menu.getResources().getDrawable(R.drawable.moneytransferselector);} else if (menu.pageNames[position].equals("getissuedchqs")) {
				d = menu.getResources().getDrawable(R.drawable.presentedchecksselector);} else if (menu.pageNames[position].equals("getchqbkdata")) {
				d = menu.getResources().getDrawable(R.drawable.ordercheckbookselector);} else if (menu.pageNames[position].equals("redefineprofile")) {
				d = menu.getResources().getDrawable(R.drawable.updateprofileselector);} else if (menu.pageNames[position].equals("getrates")) {
				d = menu.getResources().getDrawable(R.drawable.currencyselector);} else if (menu.pageNames[position].equals("getfacilities")) {
				d = menu.getResources().getDrawable(R.drawable.billoanselector);} else if (menu.pageNames[position].equals("getCreditCards")) {
					d = menu.getResources().getDrawable(R.drawable.billoanselector);
					}			menuIcon.setBackgroundDrawable(d);} catch(Exception er) {
			}

			// The animation restarts on every bind, including when rows are recycled during
			// scrolling.
			convertView.startAnimation(AnimationUtils.loadAnimation(menu, R.anim.slide_top_to_bottom));
			return convertView;
		}


}
