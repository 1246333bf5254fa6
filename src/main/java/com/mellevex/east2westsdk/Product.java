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
		String sCsvData = Util.getAssers(activity, "product");
		if(sCsvData == null){
			Util.LOGE("Please check the file [product]", true);
		}
		else{			
			String[] arrData = sCsvData.split("\n");
			// 第一行是表头
			for(int i = 1; i < arrData.length; ++i){
				String[] arrData2 = arrData[i].split(",");
				if(arrData2.length < 5){
					Util.LOGE("Product.csv column error["+ i + "][" + Arrays.toString(arrData2) + "]");
					continue;
				}
				Item item = new Item();
				item.sProductIndex = arrData2[0];
				item.sProductId = arrData2[1];	
				item.sProductXiaomiId = arrData2[2];
				item.sProductPrice = arrData2[3];
				item.sProductName = arrData2[4];
				this.listItem.add(item);
			}
		}
    }
    
    public Item getItem(String sProductIndex){
    	Item item = null;
    	Util.LOGE("list item size:" + this.listItem.size());
    	for(int i = 0; i < this.listItem.size(); ++i){
    		Util.LOGE("list item:" + this.listItem.get(i).sProductIndex + "===productIndex:" + sProductIndex);
    		if(this.listItem.get(i).sProductIndex.compareTo(sProductIndex) == 0){
    			item = this.listItem.get(i);
    			break;
    		}
    	}
    	return item;
    }
}
