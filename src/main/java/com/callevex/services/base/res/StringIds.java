/*
 * Holds one string resource id as a compile-time integer constant.
 */
package com.callevex.services.base.res;

public final class StringIds {
	
    public static final int common_google_play_services_unknown_issue = 2131492918;
}
