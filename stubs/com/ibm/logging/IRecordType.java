package com.ibm.logging;

/**
 * Stand-in for the maker's logging library (stubs/): the record type interface a traced class
 * implements. The doclet names none of its members.
 */
public interface IRecordType {
}
