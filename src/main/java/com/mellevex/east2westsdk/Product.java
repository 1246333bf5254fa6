/*
 * Reads the product catalogue from the comma-separated asset named "product" into a list of Item
 * rows when it is constructed. getItem then looks up a row by its index column. The first line is
 * skipped as a header. Each later row needs at least five columns, which fill the five string
 * fields in declaration order.
 */
package com.mellevex.east2westsdk;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Product{
	 public class Item{
		 public String sProductIndex;
		 public String sProductId;
		 public String sProductXiaomiId;
		 public String sProductPrice;
		 public String sProductName;
		 
	 }
	
	 
	public List<Item> listItem;
	
    public Product(Activity activity){
    	listItem = new ArrayList<Item>();
		String sCsvData = Util.getAssetText(activity, "product");
		// A missing asset leaves listItem empty, so getItem then returns null for every index.
		if(sCsvData == null){
			Util.LOGE("Please check the file [product]", true);
		}
		else{			
			// Lines ending in \r\n keep the \r at the end of the fifth column, which is the name.
			String[] rows = sCsvData.split("\n");
			// 第一行是表头
			for(int i = 1; i < rows.length; ++i){
				// Columns after the fifth are ignored; rows with fewer than five columns are
				// logged and skipped.
				String[] columns = rows[i].split(",");
				if(columns.length < 5){
					Util.LOGE("Product.csv column error["+ i + "][" + Arrays.toString(columns) + "]");
					continue;
				}
				Item item = new Item();
				item.sProductIndex = columns[0];
				item.sProductId = columns[1];	
				item.sProductXiaomiId = columns[2];
				item.sProductPrice = columns[3];
				item.sProductName = columns[4];
				this.listItem.add(item);
			}
		}
    }
    
    public Item getItem(String sProductIndex){
    	Item item = null;
    	Util.LOGE("list item size:" + this.listItem.size());
    	for(int i = 0; i < this.listItem.size(); ++i){
    		Util.LOGE("list item:" + this.listItem.get(i).sProductIndex + "===productIndex:" + sProductIndex);
    		// Linear scan that stops at the first exact match, so a duplicated index resolves to
    		// the earliest row. It returns null when no row matches.
    		if(this.listItem.get(i).sProductIndex.compareTo(sProductIndex) == 0){
    			item = this.listItem.get(i);
    			break;
    		}
    	}
    	return item;
    }
}
