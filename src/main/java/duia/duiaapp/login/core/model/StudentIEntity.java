/*
 * Serializable bean with a student id and a name, as plain fields with getters and setters; an
 * unset id reads 0 and an unset name reads null.
 */
package duia.duiaapp.login.core.model;

import java.io.Serializable;

/**
 * 学员信息
 */
public class StudentIEntity implements Serializable {
    private int studentId;
    private String name;

    public int getStudentId() {
        return studentId;
    }

    public void setStudentId(int studentId) {
        this.studentId = studentId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
