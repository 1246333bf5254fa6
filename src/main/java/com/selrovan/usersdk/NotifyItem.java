package com.selrovan.usersdk;

/** A notification: the same fields as a letter */
public class NotifyItem extends LetterItem {
}
