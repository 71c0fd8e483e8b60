CREATE TABLE Departments (Dept_ID INTEGER PRIMARY KEY, Dept_Name TEXT NOT NULL);
CREATE TABLE Question_Type (QT_ID INTEGER PRIMARY KEY, QT_NAME TEXT NOT NULL, Dept_ID INTEGER NOT NULL REFERENCES Departments(Dept_ID));
CREATE TABLE Questions_Answers (QT_ID INTEGER NOT NULL REFERENCES Question_Type(QT_ID), Questions TEXT NOT NULL, Answers TEXT NOT NULL);

INSERT INTO Departments VALUES (1, 'Student Administration');
INSERT INTO Departments VALUES (2, 'Library');
INSERT INTO Departments VALUES (3, 'IT Services');
INSERT INTO Departments VALUES (4, 'Finance');

INSERT INTO Question_Type VALUES (1, 'Enrolment', 1);
INSERT INTO Question_Type VALUES (2, 'Transcripts', 1);
INSERT INTO Question_Type VALUES (3, 'Borrowing', 2);
INSERT INTO Question_Type VALUES (4, 'Accounts and Passwords', 3);
INSERT INTO Question_Type VALUES (5, 'Wireless Network', 3);
INSERT INTO Question_Type VALUES (6, 'Fees', 4);

INSERT INTO Questions_Answers VALUES (1, 'How do I enrol in my courses?', 'Sign in to the student portal, choose Enrolment and add the courses of your programme for the coming semester.');
INSERT INTO Questions_Answers VALUES (1, 'Can I change a course after enrolling?', 'Yes. Courses can be added or dropped in the portal until the end of the second week of the semester.');
INSERT INTO Questions_Answers VALUES (2, 'How do I get an official transcript?', 'Request it at the Student Administration counter or by email; it is ready within five working days.');
INSERT INTO Questions_Answers VALUES (3, 'How many books can I borrow?', 'Undergraduates may borrow up to eight items at a time, postgraduates up to fifteen.');
INSERT INTO Questions_Answers VALUES (3, 'How do I renew a loan?', 'Renew it from your library account online, or at the loans desk, before the due date.');
INSERT INTO Questions_Answers VALUES (4, 'I forgot my password. What do I do?', 'Use the password reset page with your student ID, or visit the IT helpdesk with your ID card.');
INSERT INTO Questions_Answers VALUES (5, 'How do I connect to the campus Wi-Fi?', 'Choose the campus network and sign in with your student ID and password.');
INSERT INTO Questions_Answers VALUES (6, 'When are tuition fees due?', 'Fees are due by the end of the second week of each semester.');
INSERT INTO Questions_Answers VALUES (6, 'How can I pay my fees?', 'Pay at the Finance office, by bank transfer, or online through the student portal.');
