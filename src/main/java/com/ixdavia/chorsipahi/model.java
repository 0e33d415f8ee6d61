/*
 * Plain data holder for one stored row; fields start at zero or null.
 */
package com.ixdavia.chorsipahi;

public class model
{

    int id = 0;
    String name = null;
    String date = null;
    int score = 0;
    int plid = 0;

}
