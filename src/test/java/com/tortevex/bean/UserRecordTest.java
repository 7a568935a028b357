/*
 * Parses a user record with a Gson that skips fields lacking @Expose, so each value read back
 * shows that field of User or UserDetailBean is exposed and mapped to its JSON key.
 */
package com.tortevex.bean;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import org.junit.Test;

/** Gson, reading exposed fields only, fills User and UserDetailBean from a user record. */
public class UserRecordTest {

	@Test
	public void readsUserRecord() {
		// The record sits under the key "0" beside total_records; uid is a JSON number yet comes
		// back as the string "42".
		String json = "{\"0\":{\"field_address\":\"1 Main Rd\",\"field_address_2_\":\"Unit 2\",\"field_city\":\"Perth\","
				+ "\"field_country\":\"AU\",\"field_description\":\"Fan\",\"field_first_name\":\"Ann\",\"field_last_name\":\"Lee\","
				+ "\"field_organization\":\"Club\",\"field_phone\":\"0400\",\"field_state\":\"WA\",\"field_zip\":\"6000\","
				+ "\"mail\":\"ann@example.com\",\"thumbnail\":\"t.png\",\"uid\":42},\"total_records\":1}";
		Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
		User user = gson.fromJson(json, User.class);

		// total_records is read as a floating-point number, hence 1.0.
		assertEquals(1.0, user.getTotalRecords());
		UserDetailBean detail = user.get0();
		assertEquals("1 Main Rd|Unit 2|Perth|AU|Fan|Ann|Lee|Club|0400|WA|6000|ann@example.com|t.png|42",
				String.join("|", detail.getFieldAddress(), detail.getFieldAddress2(), detail.getFieldCity(),
						detail.getFieldCountry(), detail.getFieldDescription(), detail.getFieldFirstName(),
						detail.getFieldLastName(), detail.getFieldOrganization(), detail.getFieldPhone(),
						detail.getFieldState(), detail.getFieldZip(), detail.getMail(), detail.getThumbnail(),
						detail.getUid()));
	}
}
