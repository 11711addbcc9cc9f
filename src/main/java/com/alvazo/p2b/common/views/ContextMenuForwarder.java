/*
 * Passes the list view's context-menu creation to the ListViewController given at construction, so
 * subclasses build the menu in their own onCreateContextMenu.
 */
package com.alvazo.p2b.common.views;

import android.view.ContextMenu;
import android.view.View;

class ContextMenuForwarder implements View.OnCreateContextMenuListener{

	final ListViewController controller;
	
	
	ContextMenuForwarder(ListViewController ctrl){
		controller = ctrl;
	}
	
	public void onCreateContextMenu(ContextMenu menu, View view,
			ContextMenu.ContextMenuInfo menuInfo) {
		controller.onCreateContextMenu(menu, view, menuInfo);
		
	}
	
}
