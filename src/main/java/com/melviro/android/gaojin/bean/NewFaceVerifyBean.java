/*
 * Maps a face verification JSON document onto nested beans for fastjson. The top level holds a
 * request id, a business number, a result code and message, and the time used. Nested beans hold
 * the best image, an attack-check result and a comparison against reference 1. Field, getter and
 * setter names copy the snake_case JSON keys, so properties line up with those keys. Only the
 * threshold fields carry @JSONField, because their JSON keys such as "1e-3" are not valid Java
 * identifiers.
 */
package com.melviro.android.gaojin.bean;

import com.alibaba.fastjson.annotation.JSONField;

public class NewFaceVerifyBean {

    private String request_id;
    private ImagesBean images;
    private String biz_no;
    private String result_message;
    /**
     * An int that reads 0 when the key is missing, so absence cannot be told apart from a code of
     * 0.
     */
    private int result_code;
    /**
     * Null when the JSON has no attack_result object. Callers reading
     * getAttack_result().getScore() must check for that first.
     */
    private AttackResultBean attack_result;
    private VerificationBean verification;
    /**
     * Kept as an int. No unit is given or converted here.
     */
    private int time_used;

    public int getTime_used() {
        return time_used;
    }

    public void setTime_used(int time_used) {
        this.time_used = time_used;
    }

    public VerificationBean getVerification() {
        return verification;
    }

    public void setVerification(VerificationBean verification) {
        this.verification = verification;
    }

    public String getRequest_id() {
        return request_id;
    }

    public void setRequest_id(String request_id) {
        this.request_id = request_id;
    }

    public ImagesBean getImages() {
        return images;
    }

    public void setImages(ImagesBean images) {
        this.images = images;
    }

    public String getBiz_no() {
        return biz_no;
    }

    public void setBiz_no(String biz_no) {
        this.biz_no = biz_no;
    }

    public String getResult_message() {
        return result_message;
    }

    public void setResult_message(String result_message) {
        this.result_message = result_message;
    }

    public int getResult_code() {
        return result_code;
    }

    public void setResult_code(int result_code) {
        this.result_code = result_code;
    }

    public AttackResultBean getAttack_result() {
        return attack_result;
    }

    public void setAttack_result(AttackResultBean attack_result) {
        this.attack_result = attack_result;
    }

    public static class ImagesBean {

        /**
         * Held as a String exactly as received. Nothing here decodes it.
         */
        private String image_best;

        public String getImage_best() {
            return image_best;
        }

        public void setImage_best(String image_best) {
            this.image_best = image_best;
        }
    }

    public static class AttackResultBean {

        /**
         * The class stores score, threshold and the boolean result side by side and never compares
         * them itself. Read result directly rather than recomputing it from the numbers here.
         */
        private double threshold;
        private double score;
        private boolean result;

        public double getThreshold() {
            return threshold;
        }

        public void setThreshold(double threshold) {
            this.threshold = threshold;
        }

        public double getScore() {
            return score;
        }

        public void setScore(double score) {
            this.score = score;
        }

        /**
         * Uses the boolean "is" getter form, so the bean property is named result and matches the
         * JSON key.
         */
        public boolean isResult() {
            return result;
        }

        public void setResult(boolean result) {
            this.result = result;
        }
    }

    public static class VerificationBean {

        /**
         * The only field in this bean. Any other comparison entry in the JSON has no field here to
         * map to.
         */
        private Ref1Bean ref1;

        public Ref1Bean getRef1() {
            return ref1;
        }

        public void setRef1(Ref1Bean ref1) {
            this.ref1 = ref1;
        }

        public static class Ref1Bean {

            /**
             * A double. Like every number in these beans, it is 0.0 when the key is absent.
             */
            private double confidence;
            private ThresholdsBean thresholds;

            public double getConfidence() {
                return confidence;
            }

            public void setConfidence(double confidence) {
                this.confidence = confidence;
            }

            public ThresholdsBean getThresholds() {
                return thresholds;
            }

            public void setThresholds(ThresholdsBean thresholds) {
                this.thresholds = thresholds;
            }

            public static class ThresholdsBean {

                /**
                 * A field cannot be named 1e-3, so this annotation tells fastjson to map that key
                 * to e1_3. For example, {"1e-3": 62.3} fills e1_3 with 62.3.
                 */
                @JSONField(name = "1e-3")
                private double e1_3;
                @JSONField(name = "1e-4")
                private double e1_4;
                @JSONField(name = "1e-5")
                private double e1_5;
                /**
                 * Same mapping as the three fields above: key "1e-6" goes to e1_6, and getE1_6 and
                 * setE1_6 expose it under that Java name.
                 */
                @JSONField(name = "1e-6")
                private double e1_6;

                public double getE1_3() {
                    return e1_3;
                }

                public void setE1_3(double e1_3) {
                    this.e1_3 = e1_3;
                }

                public double getE1_4() {
                    return e1_4;
                }

                public void setE1_4(double e1_4) {
                    this.e1_4 = e1_4;
                }

                public double getE1_5() {
                    return e1_5;
                }

                public void setE1_5(double e1_5) {
                    this.e1_5 = e1_5;
                }

                public double getE1_6() {
                    return e1_6;
                }

                public void setE1_6(double e1_6) {
                    this.e1_6 = e1_6;
                }
            }
        }
    }
}
