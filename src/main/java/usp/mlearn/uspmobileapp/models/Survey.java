/*
 * Models one survey: an id, a name, a role, a publish value and a check value, all strings. It is
 * Serializable, so an instance can be written with Java serialization. Every String field is
 * serializable, as that requires.
 */
package usp.mlearn.uspmobileapp.models;

import java.io.Serializable;

public class Survey implements Serializable {

    /**
     * The four-argument constructor does not set this field. It stays null until setCheck is
     * called.
     */
    private String check;
    private String survey_id;
    private String survey_name;



    private String role;
    private String publish;

    public Survey(String survey_id, String survey_name,String role,String publish) {
        this.survey_id = survey_id;
        this.survey_name = survey_name;
        this.role=role;
        this.publish=publish;

    }
    public Survey() {
    }




    public String getCheck() {
        return check;
    }

    public void setCheck(String check) {
        this.check = check;
    }


    public String getsurvey_id(){
        return  survey_id;
    }
    public void setsurvey_id(String survey_id){
        this.survey_id = survey_id;
    }
    public String getsurvey_name() {
        return survey_name;
    }
    public void setsurvey_name(String survey_name) {
        this.survey_name = survey_name;
    }

    public String getrole(){
        return  role;
    }
    public void setrole(String role){
        this.role = role;
    }






    public String getpublish(){
        return  publish;
    }
    public void setpublish(String publish){
        this.publish = publish;
    }
}
