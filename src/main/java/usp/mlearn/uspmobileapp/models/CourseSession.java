/*
 * Holds one scheduled meeting of a course: its code, session type, building, room, day, and start
 * and end times. All are set once in the constructor and only read afterwards, since the class has
 * no setters.
 */
package usp.mlearn.uspmobileapp.models;

import java.io.Serializable;

public class CourseSession implements Serializable {
    String CourseCode;
    String SessionType;
    String Building;

    String Room_number;
    /**
     * A single char, so each instance describes one day. The times are plain strings that are
     * never parsed or compared here.
     */
    char day;
    String startTime;
    String endTime;

    public CourseSession(String courseCode, String sessionType, String building, String roomNumber, char day, String startTime, String endTime) {
        CourseCode =courseCode;
        SessionType=sessionType;
        Building = building;
        Room_number = roomNumber;
        this.day = day;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    public String getCourseCode() {  return CourseCode; }
    public String getSessionType(){ return SessionType ; }
    public String getBuilding() { return Building;  }

    public String getRoom_number() { return Room_number;  }
    public char getDay() { return day; }

    public String getStartTime() {   return startTime;}

    public String getEndTime() { return endTime; }
}
