package com.selrovan.usersdk;

import java.util.List;

public class ActivityListResult {
	public List<GiftEntry> list;
}
