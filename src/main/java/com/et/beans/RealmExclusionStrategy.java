package com.et.beans;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;

import io.realm.RealmObject;

/**
 * Keeps Gson from serializing fields declared by RealmObject itself.
 */
public class RealmExclusionStrategy implements ExclusionStrategy {


	@Override
	public boolean shouldSkipClass(Class<?> clazz) {
		return false;
	}

	@Override
	public boolean shouldSkipField(FieldAttributes fe) {
		// Only fields declared by RealmObject itself match. Fields a subclass declares are still
		// serialized.
		return (fe.getDeclaringClass()== RealmObject.class);
	}
}
