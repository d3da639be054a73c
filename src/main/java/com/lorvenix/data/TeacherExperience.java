package com.lorvenix.data;

/**
 * Teacher experience entry. No code reads its values, so it declares no fields.
 */
public class TeacherExperience {
}
