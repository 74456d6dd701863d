/*
 * Models a nested response as plain mutable beans: the root keeps a status code, origin and msg
 * strings, a QuResBean, a list of ActionListBean entries and a SchemaBean. QuResBean in turn holds
 * candidate results, each with its own slots, plus lexical and sentiment data, while SchemaBean
 * holds its own intent and slot list. Field names use underscores such as qu_res and action_list,
 * and every accessor pair only reads or writes one field, so those names are what a
 * field-name-based mapper would bind to. No class here validates, copies or links values across
 * levels.
 */
package com.et.beans;

import java.util.List;

/**
 * No constructor is declared, so the compiler supplies a public no-arg one; every primitive field
 * starts at 0 and every reference at null.
 */
public class ResponseListBean{


    /**
     * An unset status reads as 0, the same as a status explicitly set to 0; QuResBean has its own
     * status field that is unrelated to this one.
     */
    private int status;
    /**
     * origin and msg are plain Strings, null until set; nothing derives msg from status.
     */
    private String origin;
    private String msg;
    /**
     * Null when never set, so a chain like getQu_res().getCandidates() throws NullPointerException
     * unless the caller checks each level.
     */
    private QuResBean qu_res;
    /**
     * Null until set; the getter returns the very list the setter received, with no copying.
     */
    private List<ActionListBean> action_list;
    private SchemaBean schema;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getOrigin() {
        return origin;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public QuResBean getQu_res() {
        return qu_res;
    }

    public void setQu_res(QuResBean qu_res) {
        this.qu_res = qu_res;
    }

    public List<ActionListBean> getAction_list() {
        return action_list;
    }

    public void setAction_list(List<ActionListBean> action_list) {
        this.action_list = action_list;
    }

    public SchemaBean getSchema() {
        return schema;
    }

    public void setSchema(SchemaBean schema) {
        this.schema = schema;
    }

    /**
     * One entry of action_list; it is static so it can be created without a ResponseListBean
     * instance, which reflective builders need.
     */
    public static class ActionListBean {

        /**
         * action_id, say, custom_reply and type are independent Strings, each null until set.
         */
        private String action_id;
        private String say;
        private String custom_reply;
        private String type;
        private RefineDetailBean refine_detail;
        /**
         * An int, so only whole values such as 80 fit here, unlike the double confidence in
         * CandidatesBean, which can hold 0.8.
         */
        private int confidence;

        public String getAction_id() {
            return action_id;
        }

        public void setAction_id(String action_id) {
            this.action_id = action_id;
        }

        public String getSay() {
            return say;
        }

        public void setSay(String say) {
            this.say = say;
        }

        public String getCustom_reply() {
            return custom_reply;
        }

        public void setCustom_reply(String custom_reply) {
            this.custom_reply = custom_reply;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public RefineDetailBean getRefine_detail() {
            return refine_detail;
        }

        public void setRefine_detail(RefineDetailBean refine_detail) {
            this.refine_detail = refine_detail;
        }

        public int getConfidence() {
            return confidence;
        }

        public void setConfidence(int confidence) {
            this.confidence = confidence;
        }

        /**
         * Details attached to one action; option_list is a wildcard list, so its elements come
         * back only as Object and a list of any element type can be set.
         */
        public static class RefineDetailBean {

            private String clarify_reason;
            private String interact;
            private List<?> option_list;

            public String getClarify_reason() {
                return clarify_reason;
            }

            public void setClarify_reason(String clarify_reason) {
                this.clarify_reason = clarify_reason;
            }

            public String getInteract() {
                return interact;
            }

            public void setInteract(String interact) {
                this.interact = interact;
            }

            public List<?> getOption_list() {
                return option_list;
            }

            public void setOption_list(List<?> option_list) {
                this.option_list = option_list;
            }

        }
    }

    /**
     * Static holder for the query-level data: raw query text, a chosen-result string, a timestamp,
     * its own status, sentiment, lexical terms and candidates.
     */
    public static class QuResBean {


        /**
         * qu_res_chosen is a plain String rather than a nested bean, so any structure inside it
         * stays unparsed at this level.
         */
        private String qu_res_chosen;
        private String raw_query;
        /**
         * timestamp is an int, so it holds at most 2,147,483,647; larger values cannot be stored
         * in this field.
         */
        private int timestamp;
        /**
         * Separate from the root status; nothing here keeps the two in step, and each defaults to
         * 0.
         */
        private int status;
        /**
         * Null unless set; reading label or pval through a missing object needs a null check
         * first.
         */
        private SentimentAnalysisBean sentiment_analysis;
        /**
         * lexical_analysis and candidates are stored by reference, so the list passed to a setter
         * and the one its getter returns are the same object.
         */
        private List<LexicalAnalysisBean> lexical_analysis;
        /**
         * Candidates stay in the order they were set; nothing here sorts them by confidence or
         * picks a best entry.
         */
        private List<CandidatesBean> candidates;

        public String getQu_res_chosen() {
            return qu_res_chosen;
        }

        public void setQu_res_chosen(String qu_res_chosen) {
            this.qu_res_chosen = qu_res_chosen;
        }

        public String getRaw_query() {
            return raw_query;
        }

        public void setRaw_query(String raw_query) {
            this.raw_query = raw_query;
        }

        public int getTimestamp() {
            return timestamp;
        }

        public void setTimestamp(int timestamp) {
            this.timestamp = timestamp;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public SentimentAnalysisBean getSentiment_analysis() {
            return sentiment_analysis;
        }

        public void setSentiment_analysis(SentimentAnalysisBean sentiment_analysis) {
            this.sentiment_analysis = sentiment_analysis;
        }

        public List<LexicalAnalysisBean> getLexical_analysis() {
            return lexical_analysis;
        }

        public void setLexical_analysis(List<LexicalAnalysisBean> lexical_analysis) {
            this.lexical_analysis = lexical_analysis;
        }

        public List<CandidatesBean> getCandidates() {
            return candidates;
        }

        public void setCandidates(List<CandidatesBean> candidates) {
            this.candidates = candidates;
        }


        /**
         * One element of candidates; its fields are independent, and nothing checks that
         * intent_confidence or confidence fall in any range.
         */
        public static class CandidatesBean {

            private String intent;
            private String match_info;
            private ExtraInfoBean extra_info;
            /**
             * Defaults to false when unset, so an absent flag reads the same as an explicit false.
             */
            private boolean intent_need_clarify;
            /**
             * domain_confidence is an int while intent_confidence and confidence are doubles; a
             * value such as 0.75 fits the latter two but not this one.
             */
            private int domain_confidence;
            private double intent_confidence;
            private String from_who;
            private double confidence;
            private List<SlotsBeanX> slots;

            public String getIntent() {
                return intent;
            }

            public void setIntent(String intent) {
                this.intent = intent;
            }

            public String getMatch_info() {
                return match_info;
            }

            public void setMatch_info(String match_info) {
                this.match_info = match_info;
            }

            public ExtraInfoBean getExtra_info() {
                return extra_info;
            }

            public void setExtra_info(ExtraInfoBean extra_info) {
                this.extra_info = extra_info;
            }

            /**
             * The boolean getter uses the is prefix, so bean introspection names the property
             * intent_need_clarify.
             */
            public boolean isIntent_need_clarify() {
                return intent_need_clarify;
            }

            public void setIntent_need_clarify(boolean intent_need_clarify) {
                this.intent_need_clarify = intent_need_clarify;
            }

            public int getDomain_confidence() {
                return domain_confidence;
            }

            public void setDomain_confidence(int domain_confidence) {
                this.domain_confidence = domain_confidence;
            }

            public double getIntent_confidence() {
                return intent_confidence;
            }

            public void setIntent_confidence(double intent_confidence) {
                this.intent_confidence = intent_confidence;
            }

            public String getFrom_who() {
                return from_who;
            }

            public void setFrom_who(String from_who) {
                this.from_who = from_who;
            }

            public double getConfidence() {
                return confidence;
            }

            public void setConfidence(double confidence) {
                this.confidence = confidence;
            }

            public List<SlotsBeanX> getSlots() {
                return slots;
            }

            public void setSlots(List<SlotsBeanX> slots) {
                this.slots = slots;
            }

            /**
             * Declares no fields, so an instance holds no data; code can only tell whether
             * extra_info is null or present.
             */
            public static class ExtraInfoBean {
            }

            /**
             * Differs from ResponseListBean.SchemaBean.SlotsBean: confidence is a double here, and father_idx
             * and need_clarify exist only here. The two types are not interchangeable.
             */
            public static class SlotsBeanX {

                /**
                 * begin, father_idx and length are ints that start at 0, so an unset father_idx
                 * reads as 0, the same as an explicit 0.
                 */
                private int begin;
                private int father_idx;
                private int length;
                private String name;
                private String original_word;
                private String normalized_word;
                private String word_type;
                /**
                 * confidence and need_clarify default to 0.0 and false; nothing checks that
                 * confidence stays within a range.
                 */
                private double confidence;
                private boolean need_clarify;

                public int getBegin() {
                    return begin;
                }

                public void setBegin(int begin) {
                    this.begin = begin;
                }

                public int getFather_idx() {
                    return father_idx;
                }

                public void setFather_idx(int father_idx) {
                    this.father_idx = father_idx;
                }

                public int getLength() {
                    return length;
                }

                public void setLength(int length) {
                    this.length = length;
                }

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public String getOriginal_word() {
                    return original_word;
                }

                public void setOriginal_word(String original_word) {
                    this.original_word = original_word;
                }

                public String getNormalized_word() {
                    return normalized_word;
                }

                public void setNormalized_word(String normalized_word) {
                    this.normalized_word = normalized_word;
                }

                public String getWord_type() {
                    return word_type;
                }

                public void setWord_type(String word_type) {
                    this.word_type = word_type;
                }

                public double getConfidence() {
                    return confidence;
                }

                public void setConfidence(double confidence) {
                    this.confidence = confidence;
                }

                public boolean isNeed_clarify() {
                    return need_clarify;
                }

                public void setNeed_clarify(boolean need_clarify) {
                    this.need_clarify = need_clarify;
                }
            }
        }

        /**
         * One lexical entry; weight is a double, basic_word a list of Strings, and etypes a
         * wildcard list whose elements can be read only as Object.
         */
        public static class LexicalAnalysisBean {

            private String term;
            private String type;
            private double weight;
            /**
             * Typed List<String>, so a list holding non-String elements that was passed in through
             * raw types fails only when an element is read as a String.
             */
            private List<String> basic_word;
            private List<?> etypes;

            public String getTerm() {
                return term;
            }

            public void setTerm(String term) {
                this.term = term;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public double getWeight() {
                return weight;
            }

            public void setWeight(double weight) {
                this.weight = weight;
            }

            public List<String> getBasic_word() {
                return basic_word;
            }

            public void setBasic_word(List<String> basic_word) {
                this.basic_word = basic_word;
            }

            public List<?> getEtypes() {
                return etypes;
            }

            public void setEtypes(List<?> etypes) {
                this.etypes = etypes;
            }


        }

        /**
         * Holds a label string and a double pval; pval defaults to 0.0, so an unset value reads as
         * zero.
         */
        public static class SentimentAnalysisBean {

            private String label;
            private double pval;

            public String getLabel() {
                return label;
            }

            public void setLabel(String label) {
                this.label = label;
            }

            public double getPval() {
                return pval;
            }

            public void setPval(double pval) {
                this.pval = pval;
            }
        }
    }

    /**
     * Holds an intent with its own slots and confidences, kept apart from any candidate's; nothing
     * copies values between SchemaBean and CandidatesBean.
     */
    public static class SchemaBean {


        private String intent;
        private List<SlotsBean> slots;
        private double intent_confidence;
        private int domain_confidence;
        /**
         * slu_tags is a wildcard list; its elements are read as Object and a list of any element
         * type can be stored.
         */
        private List<?> slu_tags;

        public String getIntent() {
            return intent;
        }

        public void setIntent(String intent) {
            this.intent = intent;
        }

        public double getIntent_confidence() {
            return intent_confidence;
        }

        public void setIntent_confidence(double intent_confidence) {
            this.intent_confidence = intent_confidence;
        }

        public int getDomain_confidence() {
            return domain_confidence;
        }

        public void setDomain_confidence(int domain_confidence) {
            this.domain_confidence = domain_confidence;
        }

        public List<SlotsBean> getSlots() {
            return slots;
        }

        public void setSlots(List<SlotsBean> slots) {
            this.slots = slots;
        }

        public List<?> getSlu_tags() {
            return slu_tags;
        }

        public void setSlu_tags(List<?> slu_tags) {
            this.slu_tags = slu_tags;
        }

        /**
         * Static nested slot type whose int fields begin, confidence, session_offset and length
         * all start at 0 when unset.
         */
        public static class SlotsBean {

            private String name;
            private String original_word;
            private int begin;
            /**
             * An int here, so a value such as 0.9 cannot be stored; only whole numbers like 90
             * fit.
             */
            private int confidence;
            /**
             * Defaults to 0; no code relates it to begin or length.
             */
            private int session_offset;
            private String normalized_word;
            private int length;
            private String word_type;
            /**
             * merge_method is free text; nothing restricts it to a fixed set of values.
             */
            private String merge_method;
            /**
             * sub_slots is a wildcard list, so nested elements are not typed as SlotsBean and come
             * back only as Object.
             */
            private List<?> sub_slots;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getOriginal_word() {
                return original_word;
            }

            public void setOriginal_word(String original_word) {
                this.original_word = original_word;
            }

            public int getBegin() {
                return begin;
            }

            public void setBegin(int begin) {
                this.begin = begin;
            }

            public int getConfidence() {
                return confidence;
            }

            public void setConfidence(int confidence) {
                this.confidence = confidence;
            }

            public int getSession_offset() {
                return session_offset;
            }

            public void setSession_offset(int session_offset) {
                this.session_offset = session_offset;
            }

            public String getNormalized_word() {
                return normalized_word;
            }

            public void setNormalized_word(String normalized_word) {
                this.normalized_word = normalized_word;
            }

            public int getLength() {
                return length;
            }

            public void setLength(int length) {
                this.length = length;
            }

            public String getWord_type() {
                return word_type;
            }

            public void setWord_type(String word_type) {
                this.word_type = word_type;
            }

            public String getMerge_method() {
                return merge_method;
            }

            public void setMerge_method(String merge_method) {
                this.merge_method = merge_method;
            }

            public List<?> getSub_slots() {
                return sub_slots;
            }

            public void setSub_slots(List<?> sub_slots) {
                this.sub_slots = sub_slots;
            }
        }
    }
}
