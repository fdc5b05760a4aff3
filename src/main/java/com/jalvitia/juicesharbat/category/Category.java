/*
 * Immutable pair of a display name and a string id, holding one list row's data.
 */
package com.jalvitia.juicesharbat.category;

public class Category
{
	private String name;
	private String id;
	
	public Category(String name, String id)
	{
		this.name = name;
		this.id = id;
	}
	
	public String getName() 
	{
		return this.name;
	}
	
	public String getId()
	{
		return this.id;		
	}
}
