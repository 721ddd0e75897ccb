/*
 * Plain holder of user, role and server fields, all as strings; every field starts as an empty
 * string except balance and gem_num, which start at "0", so none is null until reassigned.
 */
package com.jalnonex.proxy;

public class UserInfo {
	public UserInfo(){
		uid = "";
		token = "";
		name = "";
		guide_num = "";
		role_id = "";
		role_create_time = "";
		role_level = "";
		server_id = "";
		server_name = "";
		role_name = "";
		balance = "0";
		vip_level = "";
		gem_num = "0";
		attack_num = "";
		extra_info = "";
		clan_name = "";
	}
	public  String uid;
	public  String token;
	public  String name;
	public  String guide_num;
	public  String role_id;
	public  String role_create_time;
	public  String role_level;
	public  String server_id;
	public  String server_name;
	public  String role_name;
	public  String balance;
	public  String vip_level;
	public  String gem_num;
	public  String attack_num;
	public  String extra_info;
	public  String clan_name;
}
