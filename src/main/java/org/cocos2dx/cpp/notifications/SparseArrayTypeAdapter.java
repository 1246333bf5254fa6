package org.cocos2dx.cpp.notifications;

public class SparseArrayTypeAdapter<T>
{

}
